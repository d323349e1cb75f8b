// Stands in for Minecraft 1.15, which no registry serves: only what the mod and the host run use.
package net.minecraft.entity.player;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.item.ItemStack;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.world.World;

public class PlayerEntity {
    public final World world;
    private BlockPos position = new BlockPos(0, 0, 0);
    private ItemStack mainHand = new ItemStack("air");
    // Every message sent to this player, in order
    public final List<String> messages = new ArrayList<>();

    public PlayerEntity(World world) {
        this.world = world;
    }

    public void setPosition(BlockPos position) {
        this.position = position;
    }

    /**
     * Sets only the main hand; Minecraft's setHeldItem also takes the hand.
     */
    public void setHeldItem(ItemStack mainHand) {
        this.mainHand = mainHand;
    }

    // The item in the main hand
    public ItemStack func_184614_ca() {
        return mainHand;
    }

    // Sends a message to this player
    public void func_145747_a(ITextComponent message) {
        messages.add(message.func_150254_d());
        System.out.println("[to player] " + message.func_150254_d());
    }

    // The player's position
    public BlockPos func_180425_c() {
        return position;
    }
}

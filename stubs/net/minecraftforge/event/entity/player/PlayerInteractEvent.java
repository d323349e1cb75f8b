// Stands in for Forge 1.15, which no registry serves: only what the mod and the host run use.
package net.minecraftforge.event.entity.player;

import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.util.Hand;
import net.minecraft.world.World;
import net.minecraftforge.eventbus.api.Event;

public class PlayerInteractEvent extends Event {
    private final PlayerEntity player;
    private final Hand hand;

    PlayerInteractEvent(PlayerEntity player, Hand hand) {
        this.player = player;
        this.hand = hand;
    }

    public PlayerEntity getPlayer() {
        return player;
    }

    public Hand getHand() {
        return hand;
    }

    public World getWorld() {
        return player.world;
    }

    // The player right-clicks a block with one hand
    public static class RightClickBlock extends PlayerInteractEvent {
        /**
         * No clicked position here; Forge's RightClickBlock carries one.
         */
        public RightClickBlock(PlayerEntity player, Hand hand) {
            super(player, hand);
        }
    }
}

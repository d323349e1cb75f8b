// Stands in for Minecraft 1.15, which no registry serves: only what the mod and the host run use.
package net.minecraft.client.entity.player;

import java.util.function.Consumer;

import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.world.World;

public class ClientPlayerEntity extends PlayerEntity {
    // Whatever plays the game server gets each chat line this player sends
    public Consumer<String> server = message -> {};

    public ClientPlayerEntity(World world) {
        super(world);
    }

    // Sends a chat line or command to the game server
    public void func_71165_d(String message) {
        server.accept(message);
    }
}

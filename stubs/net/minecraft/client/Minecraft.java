// Stands in for Minecraft 1.15, which no registry serves: only what the mod and the host run use.
package net.minecraft.client;

import net.minecraft.client.entity.player.ClientPlayerEntity;
import net.minecraft.client.multiplayer.ServerData;

public class Minecraft {
    private static final Minecraft instance = new Minecraft();
    // The player of this client
    public ClientPlayerEntity field_71439_g;
    // The server the client is on, null while on none
    private ServerData currentServer;

    public static Minecraft func_71410_x() {
        return instance;
    }

    public ServerData func_147104_D() {
        return currentServer;
    }

    public void setServerData(ServerData serverData) {
        currentServer = serverData;
    }
}

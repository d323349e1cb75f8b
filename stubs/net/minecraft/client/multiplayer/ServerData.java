// Stands in for Minecraft 1.15, which no registry serves: only what the mod and the host run use.
package net.minecraft.client.multiplayer;

public class ServerData {
    // The server's address
    public String field_78845_b;

    public ServerData(String address) {
        field_78845_b = address;
    }
}

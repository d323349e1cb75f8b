// Stands in for Minecraft 1.15, which no registry serves: only what the mod and the host run use.
package net.minecraft.block;

public class Block {
    private final String id;

    // id like "minecraft:oak_sign"
    public Block(String id) {
        this.id = id;
    }

    @Override
    public String toString() {
        return "Block{" + id + "}";
    }
}

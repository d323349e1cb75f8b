// Stands in for Minecraft 1.15, which no registry serves: only what the mod and the host run use.
package net.minecraft.block;

public class BlockState {
    private final Block block;

    public BlockState(Block block) {
        this.block = block;
    }

    public Block func_177230_c() {
        return block;
    }
}

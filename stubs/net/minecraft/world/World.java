// Stands in for Minecraft 1.15, which no registry serves: only what the mod and the host run use.
package net.minecraft.world;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.block.Block;
import net.minecraft.block.BlockState;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.math.BlockPos;

// Holds block states and tile entities by position; air stands everywhere else
public class World {
    private static final BlockState AIR = new BlockState(new Block("minecraft:air"));
    private final Map<BlockPos, BlockState> blockStates = new HashMap<>();
    private final Map<BlockPos, TileEntity> tileEntities = new HashMap<>();

    public void setBlock(BlockPos pos, BlockState state, TileEntity tileEntity) {
        blockStates.put(pos, state);
        tileEntities.put(pos, tileEntity);
    }

    // The block state at pos
    public BlockState func_180495_p(BlockPos pos) {
        return blockStates.getOrDefault(pos, AIR);
    }

    // The tile entity at pos, null where there is none
    public TileEntity func_175625_s(BlockPos pos) {
        return tileEntities.get(pos);
    }
}

// Stand-in for Minecraft's BlockState: a block as placed (the stand-in's blocks have one state each).
package net.minecraft.world.level.block.state;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.material.FluidState;

public final class BlockState {
    private final Block block;

    public BlockState(Block block) {
        this.block = block;
    }

    public Block getBlock() {
        return block;
    }

    public boolean isAir() {
        // Only Blocks.AIR counts here, whereas Minecraft also counts cave air and void air.
        return block == Blocks.AIR;
    }

    public FluidState getFluidState() {
        return block.fluid().defaultFluidState();
    }
}

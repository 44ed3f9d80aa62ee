// Stand-in for Minecraft's Block: a kind of block: the tool kind that mines it (or none), and the fluid it holds.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.material.Fluids;

public class Block {
    private final String mineableWith;
    private final Fluid fluid;
    private final BlockState defaultState = new BlockState(this);

    public Block() {
        this(null, Fluids.EMPTY);
    }

    public Block(String mineableWith, Fluid fluid) {
        this.mineableWith = mineableWith;
        this.fluid = fluid;
    }

    public BlockState defaultBlockState() {
        return defaultState;
    }

    /** "pickaxe", "axe", "shovel", "hoe", "shears", or null. */
    public String mineableWith() {
        // The tool is a fixed string here, whereas Minecraft finds it through the mineable block
        // tags.
        return mineableWith;
    }

    public Fluid fluid() {
        return fluid;
    }
}

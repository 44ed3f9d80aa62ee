// Stand-in for Minecraft's Blocks: a small plain set of blocks, registered in BuiltInRegistries.BLOCK.
package net.minecraft.world.level.block;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.material.Fluids;

public final class Blocks {
    /**
     * Only six blocks are registered, where Minecraft's Blocks registers hundreds.
     */
    public static final Block AIR = register("air", null, Fluids.EMPTY);
    public static final Block STONE = register("stone", "pickaxe", Fluids.EMPTY);
    public static final Block DIRT = register("dirt", "shovel", Fluids.EMPTY);
    public static final Block OAK_LOG = register("oak_log", "axe", Fluids.EMPTY);
    public static final Block COBWEB = register("cobweb", "shears", Fluids.EMPTY);
    public static final Block WATER = register("water", null, Fluids.WATER);

    private Blocks() {
    }

    private static Block register(String id, String mineableWith, Fluid fluid) {
        return Registry.register(BuiltInRegistries.BLOCK, Identifier.withDefaultNamespace(id), new Block(mineableWith, fluid));
    }
}

// Stand-in for Minecraft's BuiltInRegistries: the game's registries the mod reads.
package net.minecraft.core.registries;

import net.minecraft.core.MappedRegistry;
import net.minecraft.core.Registry;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.material.Fluid;

public final class BuiltInRegistries {
    public static final Registry<Item> ITEM = new MappedRegistry<>();
    public static final Registry<Block> BLOCK = new MappedRegistry<>();
    public static final Registry<EntityType<?>> ENTITY_TYPE = new MappedRegistry<>();
    public static final Registry<Fluid> FLUID = new MappedRegistry<>();

    private BuiltInRegistries() {
    }
}

// Stand-in for Minecraft's Items: a small plain set of items, registered in BuiltInRegistries.ITEM.
package net.minecraft.world.item;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;

public final class Items {
    public static final Item AIR = register("air", "Air", 64);
    public static final Item STONE = register("stone", "Stone", 64);
    public static final Item DIRT = register("dirt", "Dirt", 64);
    public static final Item DIAMOND = register("diamond", "Diamond", 64);
    public static final Item DIAMOND_SWORD = register("diamond_sword", "Diamond Sword", 1);
    public static final Item GRASS_BLOCK = register("grass_block", "Grass Block", 64);
    public static final Item IRON_SWORD = register("iron_sword", "Iron Sword", 1);
    public static final Item MAP = register("map", "Empty Map", 64);
    public static final Item ENDER_EYE = register("ender_eye", "Eye of Ender", 64);

    private Items() {
    }

    private static Item register(String id, String name, int maxStackSize) {
        return Registry.register(BuiltInRegistries.ITEM, Identifier.withDefaultNamespace(id), new Item(name, maxStackSize));
    }
}

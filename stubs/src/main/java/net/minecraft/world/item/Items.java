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
    public static final Item NETHERITE_PICKAXE = tool("netherite_pickaxe", "Netherite Pickaxe", "pickaxe", 9.0F);
    public static final Item NETHERITE_AXE = tool("netherite_axe", "Netherite Axe", "axe", 9.0F);
    public static final Item NETHERITE_SHOVEL = tool("netherite_shovel", "Netherite Shovel", "shovel", 9.0F);
    public static final Item NETHERITE_HOE = tool("netherite_hoe", "Netherite Hoe", "hoe", 9.0F);
    public static final Item DIAMOND_PICKAXE = tool("diamond_pickaxe", "Diamond Pickaxe", "pickaxe", 8.0F);
    public static final Item DIAMOND_AXE = tool("diamond_axe", "Diamond Axe", "axe", 8.0F);
    public static final Item DIAMOND_SHOVEL = tool("diamond_shovel", "Diamond Shovel", "shovel", 8.0F);
    public static final Item DIAMOND_HOE = tool("diamond_hoe", "Diamond Hoe", "hoe", 8.0F);
    public static final Item IRON_PICKAXE = tool("iron_pickaxe", "Iron Pickaxe", "pickaxe", 6.0F);
    public static final Item IRON_AXE = tool("iron_axe", "Iron Axe", "axe", 6.0F);
    public static final Item IRON_SHOVEL = tool("iron_shovel", "Iron Shovel", "shovel", 6.0F);
    public static final Item IRON_HOE = tool("iron_hoe", "Iron Hoe", "hoe", 6.0F);
    public static final Item STONE_PICKAXE = tool("stone_pickaxe", "Stone Pickaxe", "pickaxe", 4.0F);
    public static final Item STONE_AXE = tool("stone_axe", "Stone Axe", "axe", 4.0F);
    public static final Item STONE_SHOVEL = tool("stone_shovel", "Stone Shovel", "shovel", 4.0F);
    public static final Item STONE_HOE = tool("stone_hoe", "Stone Hoe", "hoe", 4.0F);
    public static final Item GOLDEN_PICKAXE = tool("golden_pickaxe", "Golden Pickaxe", "pickaxe", 12.0F);
    public static final Item GOLDEN_AXE = tool("golden_axe", "Golden Axe", "axe", 12.0F);
    public static final Item GOLDEN_SHOVEL = tool("golden_shovel", "Golden Shovel", "shovel", 12.0F);
    public static final Item GOLDEN_HOE = tool("golden_hoe", "Golden Hoe", "hoe", 12.0F);
    public static final Item WOODEN_PICKAXE = tool("wooden_pickaxe", "Wooden Pickaxe", "pickaxe", 2.0F);
    public static final Item WOODEN_AXE = tool("wooden_axe", "Wooden Axe", "axe", 2.0F);
    public static final Item WOODEN_SHOVEL = tool("wooden_shovel", "Wooden Shovel", "shovel", 2.0F);
    public static final Item WOODEN_HOE = tool("wooden_hoe", "Wooden Hoe", "hoe", 2.0F);
    public static final Item SHEARS = tool("shears", "Shears", "shears", 15.0F);

    private Items() {
    }

    private static Item register(String id, String name, int maxStackSize) {
        return Registry.register(BuiltInRegistries.ITEM, Identifier.withDefaultNamespace(id), new Item(name, maxStackSize));
    }

    private static Item tool(String id, String name, String kind, float speed) {
        return Registry.register(BuiltInRegistries.ITEM, Identifier.withDefaultNamespace(id), new Item(name, 1, kind, speed));
    }
}

// Stand-in for Minecraft's Items: a small plain set of items, registered in BuiltInRegistries.ITEM.
package net.minecraft.world.item;

import java.util.List;

import net.minecraft.core.Registry;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.component.ItemAttributeModifiers;
import net.minecraft.world.item.component.Weapon;
import net.minecraft.world.item.equipment.Equippable;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.FallingBlock;

public final class Items {
    public static final Item AIR = register("air", "Air", 64);
    /**
     * Stone, dirt, grass block, the carpets and glass pane are plain items here, unlike the game,
     * where they are block items that place their blocks and whose names use block. keys.
     */
    public static final Item STONE = register("stone", "Stone", 64);
    public static final Item DIRT = register("dirt", "Dirt", 64);
    public static final Item DIAMOND = register("diamond", "Diamond", 64);
    /**
     * Swords are plain items here with no mining rules, where the game's mine cobwebs fast and
     * drop them.
     */
    public static final Item DIAMOND_SWORD = register("diamond_sword", "Diamond Sword", 1);
    public static final Item GRASS_BLOCK = register("grass_block", "Grass Block", 64);
    public static final Item IRON_SWORD = register("iron_sword", "Iron Sword", 1);
    public static final Item MAP = register("map", "Empty Map", 64);
    public static final Item ENDER_EYE = register("ender_eye", "Eye of Ender", 64);
    /**
     * Saddle and horse armour get no equippable data, where the game's can be put in a mount's
     * saddle or body slot.
     */
    public static final Item SADDLE = register("saddle", "Saddle", 1);
    public static final Item LEATHER_HORSE_ARMOR = register("leather_horse_armor", "Leather Horse Armor", 1);
    public static final Item IRON_HORSE_ARMOR = register("iron_horse_armor", "Iron Horse Armor", 1);
    public static final Item GOLDEN_HORSE_ARMOR = register("golden_horse_armor", "Golden Horse Armor", 1);
    public static final Item DIAMOND_HORSE_ARMOR = register("diamond_horse_armor", "Diamond Horse Armor", 1);
    public static final Item WHITE_CARPET = register("white_carpet", "White Carpet", 64);
    public static final Item ORANGE_CARPET = register("orange_carpet", "Orange Carpet", 64);
    public static final Item MAGENTA_CARPET = register("magenta_carpet", "Magenta Carpet", 64);
    public static final Item LIGHT_BLUE_CARPET = register("light_blue_carpet", "Light Blue Carpet", 64);
    public static final Item YELLOW_CARPET = register("yellow_carpet", "Yellow Carpet", 64);
    public static final Item LIME_CARPET = register("lime_carpet", "Lime Carpet", 64);
    public static final Item PINK_CARPET = register("pink_carpet", "Pink Carpet", 64);
    public static final Item GRAY_CARPET = register("gray_carpet", "Gray Carpet", 64);
    public static final Item LIGHT_GRAY_CARPET = register("light_gray_carpet", "Light Gray Carpet", 64);
    public static final Item CYAN_CARPET = register("cyan_carpet", "Cyan Carpet", 64);
    public static final Item PURPLE_CARPET = register("purple_carpet", "Purple Carpet", 64);
    public static final Item BLUE_CARPET = register("blue_carpet", "Blue Carpet", 64);
    public static final Item BROWN_CARPET = register("brown_carpet", "Brown Carpet", 64);
    public static final Item GREEN_CARPET = register("green_carpet", "Green Carpet", 64);
    public static final Item RED_CARPET = register("red_carpet", "Red Carpet", 64);
    public static final Item BLACK_CARPET = register("black_carpet", "Black Carpet", 64);
    /**
     * Apart from the diamond pickaxe's attack values set below, the tools carry no durability or
     * attribute modifiers here, where the game gives every tool both.
     */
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
    /**
     * Shears mine every block of their kind at 15 here, where the game uses 15 for cobwebs and
     * leaves but 5 for wool and 2 for vines.
     */
    public static final Item SHEARS = tool("shears", "Shears", "shears", 15.0F);

    public static final Item SAND = register("sand", new BlockItem(new FallingBlock(), "Sand", 64));
    public static final Item GRAVEL = register("gravel", new BlockItem(new FallingBlock(), "Gravel", 64));
    public static final Item CHEST = register("chest", new BlockItem(new Block(), "Chest", 64));
    public static final Item LADDER = register("ladder", new BlockItem(new Block(), "Ladder", 64));
    public static final Item BARRIER = register("barrier", new BlockItem(new Block(), "Barrier", 64));
    /**
     * Only the slot is set for armour here; the game's armour also has durability and armour
     * attribute modifiers, which here only the helmet gets below.
     */
    public static final Item DIAMOND_HELMET = wearable("diamond_helmet", "Diamond Helmet", EquipmentSlot.HEAD);
    public static final Item DIAMOND_CHESTPLATE = wearable("diamond_chestplate", "Diamond Chestplate",
            EquipmentSlot.CHEST);
    public static final Item DIAMOND_LEGGINGS = wearable("diamond_leggings", "Diamond Leggings", EquipmentSlot.LEGS);
    public static final Item DIAMOND_BOOTS = wearable("diamond_boots", "Diamond Boots", EquipmentSlot.FEET);
    public static final Item ENCHANTED_BOOK = register("enchanted_book", "Enchanted Book", 1);
    public static final Item POTION = register("potion", "Potion", 1);
    public static final Item SPLASH_POTION = register("splash_potion", "Splash Potion", 1);
    public static final Item LINGERING_POTION = register("lingering_potion", "Lingering Potion", 1);
    public static final Item TIPPED_ARROW = register("tipped_arrow", "Tipped Arrow", 64);
    public static final Item NAME_TAG = register("name_tag", "Name Tag", 64);
    public static final Item WRITABLE_BOOK = register("writable_book", "Book and Quill", 1);
    public static final Item NETHER_STAR = register("nether_star", "Nether Star", 64);
    public static final Item FILLED_MAP = register("filled_map", new MapItem("Map", 64));
    public static final Item PAPER = register("paper", "Paper", 64);
    public static final Item GLASS_PANE = register("glass_pane", "Glass Pane", 64);
    public static final Item NETHERITE_UPGRADE_SMITHING_TEMPLATE = register("netherite_upgrade_smithing_template",
            "Smithing Template", 64);
    public static final Item SENTRY_ARMOR_TRIM_SMITHING_TEMPLATE = register("sentry_armor_trim_smithing_template",
            "Smithing Template", 64);
    public static final Item NETHERITE_INGOT = register("netherite_ingot", "Netherite Ingot", 64);
    public static final Item WHITE_BANNER = register("white_banner", new BannerItem(DyeColor.WHITE, "White Banner"));
    public static final Item ORANGE_BANNER = register("orange_banner",
            new BannerItem(DyeColor.ORANGE, "Orange Banner"));
    public static final Item MAGENTA_BANNER = register("magenta_banner",
            new BannerItem(DyeColor.MAGENTA, "Magenta Banner"));
    public static final Item LIGHT_BLUE_BANNER = register("light_blue_banner",
            new BannerItem(DyeColor.LIGHT_BLUE, "Light Blue Banner"));
    public static final Item YELLOW_BANNER = register("yellow_banner",
            new BannerItem(DyeColor.YELLOW, "Yellow Banner"));
    public static final Item LIME_BANNER = register("lime_banner", new BannerItem(DyeColor.LIME, "Lime Banner"));
    public static final Item PINK_BANNER = register("pink_banner", new BannerItem(DyeColor.PINK, "Pink Banner"));
    public static final Item GRAY_BANNER = register("gray_banner", new BannerItem(DyeColor.GRAY, "Gray Banner"));
    public static final Item LIGHT_GRAY_BANNER = register("light_gray_banner",
            new BannerItem(DyeColor.LIGHT_GRAY, "Light Gray Banner"));
    public static final Item CYAN_BANNER = register("cyan_banner", new BannerItem(DyeColor.CYAN, "Cyan Banner"));
    public static final Item PURPLE_BANNER = register("purple_banner",
            new BannerItem(DyeColor.PURPLE, "Purple Banner"));
    public static final Item BLUE_BANNER = register("blue_banner", new BannerItem(DyeColor.BLUE, "Blue Banner"));
    public static final Item BROWN_BANNER = register("brown_banner", new BannerItem(DyeColor.BROWN, "Brown Banner"));
    public static final Item GREEN_BANNER = register("green_banner", new BannerItem(DyeColor.GREEN, "Green Banner"));
    public static final Item RED_BANNER = register("red_banner", new BannerItem(DyeColor.RED, "Red Banner"));
    public static final Item BLACK_BANNER = register("black_banner", new BannerItem(DyeColor.BLACK, "Black Banner"));
    public static final Item WHITE_DYE = register("white_dye", new DyeItem(DyeColor.WHITE, "White Dye"));
    public static final Item ORANGE_DYE = register("orange_dye", new DyeItem(DyeColor.ORANGE, "Orange Dye"));
    public static final Item MAGENTA_DYE = register("magenta_dye", new DyeItem(DyeColor.MAGENTA, "Magenta Dye"));
    public static final Item LIGHT_BLUE_DYE = register("light_blue_dye",
            new DyeItem(DyeColor.LIGHT_BLUE, "Light Blue Dye"));
    public static final Item YELLOW_DYE = register("yellow_dye", new DyeItem(DyeColor.YELLOW, "Yellow Dye"));
    public static final Item LIME_DYE = register("lime_dye", new DyeItem(DyeColor.LIME, "Lime Dye"));
    public static final Item PINK_DYE = register("pink_dye", new DyeItem(DyeColor.PINK, "Pink Dye"));
    public static final Item GRAY_DYE = register("gray_dye", new DyeItem(DyeColor.GRAY, "Gray Dye"));
    public static final Item LIGHT_GRAY_DYE = register("light_gray_dye",
            new DyeItem(DyeColor.LIGHT_GRAY, "Light Gray Dye"));
    public static final Item CYAN_DYE = register("cyan_dye", new DyeItem(DyeColor.CYAN, "Cyan Dye"));
    public static final Item PURPLE_DYE = register("purple_dye", new DyeItem(DyeColor.PURPLE, "Purple Dye"));
    public static final Item BLUE_DYE = register("blue_dye", new DyeItem(DyeColor.BLUE, "Blue Dye"));
    public static final Item BROWN_DYE = register("brown_dye", new DyeItem(DyeColor.BROWN, "Brown Dye"));
    public static final Item GREEN_DYE = register("green_dye", new DyeItem(DyeColor.GREEN, "Green Dye"));
    public static final Item RED_DYE = register("red_dye", new DyeItem(DyeColor.RED, "Red Dye"));
    public static final Item BLACK_DYE = register("black_dye", new DyeItem(DyeColor.BLACK, "Black Dye"));
    public static final Item FLOWER_BANNER_PATTERN = register("flower_banner_pattern",
            new BannerPatternItem("Banner Pattern", "flower"));
    public static final Item CREEPER_BANNER_PATTERN = register("creeper_banner_pattern",
            new BannerPatternItem("Banner Pattern", "creeper"));
    public static final Item SKULL_BANNER_PATTERN = register("skull_banner_pattern",
            new BannerPatternItem("Banner Pattern", "skull"));
    public static final Item MOJANG_BANNER_PATTERN = register("mojang_banner_pattern",
            new BannerPatternItem("Banner Pattern", "mojang"));
    public static final Item GLOBE_BANNER_PATTERN = register("globe_banner_pattern",
            new BannerPatternItem("Banner Pattern", "globe"));
    public static final Item PIGLIN_BANNER_PATTERN = register("piglin_banner_pattern",
            new BannerPatternItem("Banner Pattern", "piglin"));
    public static final Item FLOW_BANNER_PATTERN = register("flow_banner_pattern",
            new BannerPatternItem("Banner Pattern", "flow"));
    public static final Item GUSTER_BANNER_PATTERN = register("guster_banner_pattern",
            new BannerPatternItem("Banner Pattern", "guster"));
    public static final Item FIELD_MASONED_BANNER_PATTERN = register("field_masoned_banner_pattern",
            new BannerPatternItem("Banner Pattern", "bricks"));
    public static final Item BORDURE_INDENTED_BANNER_PATTERN = register("bordure_indented_banner_pattern",
            new BannerPatternItem("Banner Pattern", "curly_border"));

    static {
        DIAMOND_SWORD.components.put(DataComponents.WEAPON, new Weapon(1));
        // The iron sword gets the weapon data but no attribute modifiers, unlike the game, where
        // its tooltip shows 6 attack damage and 1.6 attack speed.
        IRON_SWORD.components.put(DataComponents.WEAPON, new Weapon(1));
        attributes(DIAMOND_SWORD, EquipmentSlot.MAINHAND, "attack_damage", 6, "attack_speed", -2.4);
        attributes(DIAMOND_PICKAXE, EquipmentSlot.MAINHAND, "attack_damage", 4, "attack_speed", -2.8);
        attributes(DIAMOND_HELMET, EquipmentSlot.HEAD, "armor", 3, "armor_toughness", 2);
    }

    private static void attributes(Item item, EquipmentSlot slot, String first, double amount, String second,
                                   double secondAmount) {
        item.components.put(DataComponents.ATTRIBUTE_MODIFIERS, new ItemAttributeModifiers(List.of(
                new ItemAttributeModifiers.Entry(first, amount, slot),
                new ItemAttributeModifiers.Entry(second, secondAmount, slot))));
    }

    private Items() {
    }

    private static Item register(String id, Item item) {
        return Registry.register(BuiltInRegistries.ITEM, Identifier.withDefaultNamespace(id), item);
    }

    private static Item wearable(String id, String name, EquipmentSlot slot) {
        Item item = register(id, name, 1);
        item.components.put(DataComponents.EQUIPPABLE, new Equippable(slot));
        return item;
    }

    private static Item register(String id, String name, int maxStackSize) {
        return Registry.register(BuiltInRegistries.ITEM, Identifier.withDefaultNamespace(id), new Item(name, maxStackSize));
    }

    private static Item tool(String id, String name, String kind, float speed) {
        return Registry.register(BuiltInRegistries.ITEM, Identifier.withDefaultNamespace(id), new Item(name, 1, kind, speed));
    }
}

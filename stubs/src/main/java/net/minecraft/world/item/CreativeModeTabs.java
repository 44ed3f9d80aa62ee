// Stand-in for Minecraft's CreativeModeTabs: a small plain set of creative tabs, registered in
// BuiltInRegistries.CREATIVE_MODE_TAB; their items are made the first time the tabs are built.
package net.minecraft.world.item;

import java.util.List;
import java.util.function.Supplier;

import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.flag.FeatureFlagSet;

public final class CreativeModeTabs {
    private static boolean built;

    private CreativeModeTabs() {
    }

    public static void bootstrap() {
        register("building_blocks", "Building Blocks", CreativeModeTab.Type.CATEGORY, () -> Items.STONE,
                () -> List.of(Items.STONE, Items.LADDER));
        register("natural_blocks", "Natural Blocks", CreativeModeTab.Type.CATEGORY, () -> Items.GRASS_BLOCK,
                () -> List.of(Items.GRASS_BLOCK, Items.DIRT, Items.SAND, Items.GRAVEL));
        register("combat", "Combat", CreativeModeTab.Type.CATEGORY, () -> Items.DIAMOND_SWORD,
                () -> List.of(Items.IRON_SWORD, Items.DIAMOND_SWORD, Items.DIAMOND_HELMET, Items.DIAMOND_CHESTPLATE,
                        Items.DIAMOND_LEGGINGS, Items.DIAMOND_BOOTS));
        register("ingredients", "Ingredients", CreativeModeTab.Type.CATEGORY, () -> Items.DIAMOND,
                () -> List.of(Items.DIAMOND, Items.ENDER_EYE, Items.NETHER_STAR));
        // The search tab stays empty here, while the game fills it with the items of the other
        // tabs.
        register("search", "Search Items", CreativeModeTab.Type.SEARCH, () -> Items.ENDER_EYE, List::of);
    }

    private static void register(String id, String name, CreativeModeTab.Type type, Supplier<Item> icon,
                                 Supplier<List<Item>> items) {
        Registry.register(BuiltInRegistries.CREATIVE_MODE_TAB, Identifier.withDefaultNamespace(id),
                new CreativeModeTab(Component.translatableWithFallback("itemGroup." + id, name), type, icon, items));
    }

    /** Makes every tab's items the first time (they stay the same afterwards); true when it did. */
    public static boolean tryRebuildTabContents(FeatureFlagSet enabledFeatures, boolean hasPermissions,
                                                RegistryAccess registries) {
        // All three arguments are ignored and the tabs are built only once, where the game builds
        // them again whenever the enabled features, permissions or registries change.
        if (built) {
            return false;
        }
        BuiltInRegistries.CREATIVE_MODE_TAB.forEach(CreativeModeTab::buildContents);
        built = true;
        return true;
    }
}

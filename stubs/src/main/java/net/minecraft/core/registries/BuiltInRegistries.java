// Stand-in for Minecraft's BuiltInRegistries: the game's registries the mod reads.
package net.minecraft.core.registries;

import net.minecraft.core.MappedRegistry;
import net.minecraft.core.Registry;
import net.minecraft.world.item.Item;

public final class BuiltInRegistries {
    public static final Registry<Item> ITEM = new MappedRegistry<>();

    private BuiltInRegistries() {
    }
}

// Stand-in for Minecraft's Item: a kind of item, with its English name and stack size.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;

public class Item implements ItemLike {
    private final String name;
    private final int maxStackSize;
    /** The data each new stack of it starts with (where armour is worn ...). */
    final Map<DataComponentType<?>, Object> components = new HashMap<>();

    public Item(String name, int maxStackSize) {
        this.name = name;
        this.maxStackSize = maxStackSize;
    }

    @Override
    public Item asItem() {
        return this;
    }

    public String getDescriptionId() {
        return "item." + BuiltInRegistries.ITEM.getKey(this).toLanguageKey();
    }

    public Component getName() {
        return Component.translatableWithFallback(getDescriptionId(), name);
    }

    public int getDefaultMaxStackSize() {
        return maxStackSize;
    }

    public ItemStack getDefaultInstance() {
        return new ItemStack(this);
    }

    @Override
    public String toString() {
        return BuiltInRegistries.ITEM.getKey(this).getPath();
    }
}

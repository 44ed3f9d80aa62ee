// Stand-in for Minecraft's CreativeModeTab: a tab of the creative inventory: its name, icon, kind and items (made
// when the tabs are built).
package net.minecraft.world.item;

import java.util.Collection;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.network.chat.Component;

public class CreativeModeTab {
    public enum Type {
        CATEGORY,
        INVENTORY,
        HOTBAR,
        SEARCH
    }

    private final Component displayName;
    private final Type type;
    private final Supplier<Item> icon;
    private final Supplier<List<Item>> items;
    private Collection<ItemStack> displayItems = List.of();

    public CreativeModeTab(Component displayName, Type type, Supplier<Item> icon, Supplier<List<Item>> items) {
        this.displayName = displayName;
        this.type = type;
        this.icon = icon;
        this.items = items;
    }

    public Component getDisplayName() {
        return displayName;
    }

    public Type getType() {
        return type;
    }

    public ItemStack getIconItem() {
        // A fresh stack each call, where the game makes the icon stack once and keeps it.
        return new ItemStack(icon.get());
    }

    public Collection<ItemStack> getDisplayItems() {
        return displayItems;
    }

    void buildContents() {
        displayItems = items.get().stream().map(ItemStack::new).toList();
    }
}

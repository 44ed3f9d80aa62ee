/*
 * Holds one tab's fixed id and kind, its editable name and icon, and the item source its kind
 * uses: a game category, a predicate over stacks, or its own list. items() switches on the kind to
 * produce the stacks shown. CreativeTabManager builds tabs and saves any change made to them.
 */
package me.dorvatia.client.creative;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.function.Predicate;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;

/**
 * One tab of the creative item screen: every item, one of the game's item categories, a named filter
 * ({@link me.dorvatia.client.filter.BlockFilters}) or the player's own list of items.
 */
public final class CreativeTab {
    /**
     * The kind decides which source items() reads; the sources the kind does not use are left null
     * or empty.
     */
    public enum Kind { ALL, CATEGORY, FILTER, CUSTOM }

    private final Identifier id;
    private final Kind kind;
    private Component name;
    private ItemStack icon;
    private final CreativeModeTab category;
    private final Predicate<ItemStack> filter;
    private final List<ItemStack> customItems = new ArrayList<>();

    /**
     * Package-private, so tabs come only from CreativeTabManager; category is set only for
     * CATEGORY tabs and filter only for FILTER tabs.
     */
    CreativeTab(Identifier id, Kind kind, Component name, ItemStack icon, CreativeModeTab category,
                Predicate<ItemStack> filter) {
        this.id = id;
        this.kind = kind;
        this.name = name;
        this.icon = icon;
        this.category = category;
        this.filter = filter;
    }

    public Identifier id() {
        return id;
    }

    public Kind kind() {
        return kind;
    }

    public Component name() {
        return name;
    }

    public ItemStack icon() {
        return icon;
    }

    /** Every tab but "All" can go; the manager brings the built-in ones back on a reset. */
    public boolean removable() {
        return kind != Kind.ALL;
    }

    /** The tab's items, picked from the list of every item where the tab filters it. */
    public Collection<ItemStack> items(List<ItemStack> allItems) {
        // ALL hands back the given list itself and CATEGORY the category's own display items,
        // ignoring allItems; FILTER builds a fresh list on every call.
        return switch (kind) {
            case ALL -> allItems;
            case CATEGORY -> category.getDisplayItems();
            case FILTER -> allItems.stream().filter(filter).toList();
            case CUSTOM -> customItems;
        };
    }

    /** A custom tab's own items, in order; changed in place, kept by {@link CreativeTabManager#save()}. */
    public List<ItemStack> customItems() {
        return customItems;
    }

    /**
     * Nothing is written to disk here; the caller must call CreativeTabManager.save() to keep the
     * new name or icon.
     */
    public void rename(Component name) {
        this.name = name;
    }

    public void setIcon(ItemStack icon) {
        this.icon = icon;
    }
}

/*
 * Keeps the creative tab bar in static state: the built-in tabs, created once, the live ordered
 * list and two layout flags. bind() has to run first: it supplies the registries that decode()
 * needs, and on its first call load() creates the built-ins and applies the saved file. Every
 * change method rewrites the whole JSON file. The file holds the order, the ids of removed
 * built-ins and the full contents of custom tabs, never the built-in tabs themselves, which are
 * rebuilt on each run.
 */
package me.dorvatia.client.creative;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Set;

import me.dorvatia.FreshGUI;
import me.dorvatia.client.filter.BlockFilters;

import net.minecraft.client.Minecraft;
import net.minecraft.core.Holder;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.PotionContents;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.ItemEnchantments;

/**
 * The creative screen's tabs in the player's order ("All", the game's item categories, the named filters and the
 * player's own tabs), and its layout flags. All of it is kept across restarts in
 * {@code config/fresh-gui-creative-tabs.json} under the game directory.
 */
public final class CreativeTabManager {
    public static final Identifier ALL_ID = FreshGUI.id("all");

    /** The tabs shown, in order. */
    private static final List<CreativeTab> tabs = new ArrayList<>();
    /** Every tab that is not the player's own, in the default order. */
    private static final List<CreativeTab> builtIn = new ArrayList<>();
    /**
     * Both flags stay false until load() reads them or a setter changes them.
     */
    private static boolean vertical;
    private static boolean showTabNames;
    /** The world's registries, for the enchantments a kept item carries. */
    private static RegistryAccess registries;

    private CreativeTabManager() {
    }

    /** Called as the creative screen opens; the first call reads the kept tabs. */
    public static void bind(RegistryAccess access) {
        // Set before load() runs, because decoding a saved enchanted item looks its enchantments
        // up in these registries.
        registries = access;
        // An empty builtIn marks the first call; later binds only refresh the registries, so the
        // file is read once per run.
        if (builtIn.isEmpty()) {
            load();
        }
    }

    public static List<CreativeTab> tabs() {
        // A read-only view: every change goes through the methods here so that each one is saved.
        return Collections.unmodifiableList(tabs);
    }

    public static boolean isVertical() {
        return vertical;
    }

    public static void setVertical(boolean value) {
        vertical = value;
        save();
    }

    public static boolean isShowTabNames() {
        return showTabNames;
    }

    public static void setShowTabNames(boolean value) {
        showTabNames = value;
        save();
    }

    /** A new, empty tab of the player's own at the end of the bar. */
    public static CreativeTab createCustomTab() {
        // Takes the lowest free suffix: with custom_1 and custom_3 on the bar, the new tab becomes
        // custom_2.
        int n = 1;
        while (find("custom_" + n)) {
            n++;
        }
        CreativeTab tab = new CreativeTab(FreshGUI.id("custom_" + n), CreativeTab.Kind.CUSTOM,
                Component.literal("New Tab"), new ItemStack(Items.NAME_TAG), null, null);
        tabs.add(tab);
        save();
        return tab;
    }

    private static boolean find(String path) {
        return tabs.stream().anyMatch(tab -> tab.id().equals(FreshGUI.id(path)));
    }

    /** A built-in tab comes back on a reset; a tab of the player's own is gone for good. */
    public static void removeTab(CreativeTab tab) {
        // "All" is refused, and remove() returns false for a tab not on the bar, so nothing is
        // written then. A removed built-in is recorded through save()'s "removed" list.
        if (tab.removable() && tabs.remove(tab)) {
            save();
        }
    }

    /** Every built-in tab back, in the default order, followed by the player's own tabs. */
    public static void resetTabs() {
        // The custom tabs are copied out before the clear and keep their relative order behind the
        // built-ins.
        List<CreativeTab> custom = tabs.stream().filter(tab -> tab.kind() == CreativeTab.Kind.CUSTOM).toList();
        tabs.clear();
        tabs.addAll(builtIn);
        tabs.addAll(custom);
        save();
    }

    /** Puts the tabs in the order of the ids (tabs not named keep their places after them). */
    public static void saveOrder(List<Identifier> ids) {
        sort(ids);
        save();
    }

    private static void sort(List<Identifier> ids) {
        // An id missing from the list ranks MAX_VALUE; List.sort is stable, so the unnamed tabs
        // stay in their current order after the named ones.
        tabs.sort(Comparator.comparingInt(tab -> {
            int index = ids.indexOf(tab.id());
            return index < 0 ? Integer.MAX_VALUE : index;
        }));
    }

    private static Path file() {
        return Minecraft.getInstance().gameDirectory.toPath().resolve("config")
                .resolve("fresh-gui-creative-tabs.json");
    }

    /**
     * The built-ins go in this order: All, PvP, every category-type creative tab in registry
     * order, then Gravity. The filter predicates come from BlockFilters by key.
     */
    private static void load() {
        builtIn.add(new CreativeTab(ALL_ID, CreativeTab.Kind.ALL, Component.literal("All"),
                new ItemStack(Items.GRASS_BLOCK), null, null));
        builtIn.add(new CreativeTab(FreshGUI.id("pvp"), CreativeTab.Kind.FILTER, Component.literal("PvP Equipment"),
                new ItemStack(Items.DIAMOND_SWORD), null, BlockFilters.FILTERS.get("pvp")));
        for (CreativeModeTab category : BuiltInRegistries.CREATIVE_MODE_TAB) {
            // Creative tabs of any other type are left out.
            if (category.getType() == CreativeModeTab.Type.CATEGORY) {
                builtIn.add(new CreativeTab(BuiltInRegistries.CREATIVE_MODE_TAB.getKey(category),
                        CreativeTab.Kind.CATEGORY, category.getDisplayName(), category.getIconItem(), category, null));
            }
        }
        builtIn.add(new CreativeTab(FreshGUI.id("gravity"), CreativeTab.Kind.FILTER, Component.literal("Gravity Blocks"),
                new ItemStack(Items.SAND), null, BlockFilters.FILTERS.get("gravity")));
        // The bar starts as every built-in, and it stays that way when no file exists.
        tabs.addAll(builtIn);
        Path file = file();
        if (!Files.exists(file)) {
            return;
        }
        try {
            JsonObject json = JsonParser.parseString(Files.readString(file)).getAsJsonObject();
            // A missing key throws, which the catch below logs; whatever was applied before the
            // throw (flags, custom tabs already added) stays.
            vertical = json.get("vertical").getAsBoolean();
            showTabNames = json.get("showTabNames").getAsBoolean();
            for (JsonElement element : json.getAsJsonArray("custom")) {
                JsonObject saved = element.getAsJsonObject();
                CreativeTab tab = new CreativeTab(Identifier.parse(saved.get("id").getAsString()),
                        CreativeTab.Kind.CUSTOM, Component.literal(saved.get("name").getAsString()),
                        decode(saved.getAsJsonObject("icon")), null, null);
                for (JsonElement item : saved.getAsJsonArray("items")) {
                    ItemStack stack = decode(item.getAsJsonObject());
                    // A stack that decodes as empty is dropped, but the tab's icon is kept even
                    // when empty.
                    if (!stack.isEmpty()) {
                        tab.customItems().add(stack);
                    }
                }
                tabs.add(tab);
            }
            // Only built-in ids are ever written to "removed", so this can drop only built-ins.
            Set<Identifier> removed = Set.copyOf(ids(json.getAsJsonArray("removed")));
            tabs.removeIf(tab -> removed.contains(tab.id()));
            // Order comes last so custom tabs reach their saved slots; a built-in absent from the
            // saved order falls to the end.
            sort(ids(json.getAsJsonArray("order")));
        } catch (IOException | RuntimeException e) {
            FreshGUI.LOGGER.warn("Could not read the creative tabs from {}", file, e);
        }
    }

    /**
     * Identifier.parse throws on a malformed id, which ends load() through its catch.
     */
    private static List<Identifier> ids(JsonArray array) {
        List<Identifier> ids = new ArrayList<>();
        array.forEach(element -> ids.add(Identifier.parse(element.getAsString())));
        return ids;
    }

    /**
     * Rewrites the full state on every call; a failed write is only logged and the in-memory tabs
     * stay as they are.
     */
    public static void save() {
        JsonObject json = new JsonObject();
        json.addProperty("vertical", vertical);
        json.addProperty("showTabNames", showTabNames);
        JsonArray order = new JsonArray();
        tabs.forEach(tab -> order.add(tab.id().toString()));
        json.add("order", order);
        JsonArray removed = new JsonArray();
        // CreativeTab defines no equals, so contains() compares instances, and the built-ins are
        // the same objects held in tabs.
        builtIn.stream().filter(tab -> !tabs.contains(tab)).forEach(tab -> removed.add(tab.id().toString()));
        json.add("removed", removed);
        JsonArray custom = new JsonArray();
        for (CreativeTab tab : tabs) {
            if (tab.kind() == CreativeTab.Kind.CUSTOM) {
                JsonObject saved = new JsonObject();
                saved.addProperty("id", tab.id().toString());
                // Only the plain text is kept, and load() turns it back into a literal, so any
                // styling on a name is lost.
                saved.addProperty("name", tab.name().getString());
                saved.add("icon", encode(tab.icon()));
                JsonArray items = new JsonArray();
                tab.customItems().forEach(stack -> items.add(encode(stack)));
                saved.add("items", items);
                custom.add(saved);
            }
        }
        json.add("custom", custom);
        Path file = file();
        try {
            Files.createDirectories(file.getParent());
            Files.writeString(file, new GsonBuilder().setPrettyPrinting().create().toJson(json));
        } catch (IOException e) {
            FreshGUI.LOGGER.warn("Could not keep the creative tabs in {}", file, e);
        }
    }

    /** An item by its id, with the stored enchantments or the potion the creative lists give it. */
    private static JsonObject encode(ItemStack stack) {
        JsonObject json = new JsonObject();
        json.addProperty("id", BuiltInRegistries.ITEM.getKey(stack.getItem()).toString());
        ItemEnchantments enchantments = stack.get(DataComponents.STORED_ENCHANTMENTS);
        if (enchantments != null) {
            JsonObject levels = new JsonObject();
            for (Holder<Enchantment> enchantment : enchantments.keySet()) {
                levels.addProperty(enchantment.unwrapKey().orElseThrow().identifier().toString(),
                        enchantments.getLevel(enchantment));
            }
            json.add("enchantments", levels);
        }
        PotionContents potion = stack.get(DataComponents.POTION_CONTENTS);
        if (potion != null) {
            // A stack without a registered potion gets no "potion" key.
            potion.potion().flatMap(Holder::unwrapKey)
                    .ifPresent(key -> json.addProperty("potion", key.identifier().toString()));
        }
        return json;
    }

    private static ItemStack decode(JsonObject json) {
        // Unlike the optional keys, "id" must be present, or get() returns null and the call
        // throws.
        Item item = BuiltInRegistries.ITEM.getValue(Identifier.parse(json.get("id").getAsString()));
        if (item == null) {
            return ItemStack.EMPTY;
        }
        ItemStack stack = new ItemStack(item);
        if (json.has("enchantments")) {
            ItemEnchantments.Mutable enchantments = new ItemEnchantments.Mutable(ItemEnchantments.EMPTY);
            // Relies on registries having been set by bind(); an enchantment id the world does not
            // know is skipped without notice.
            json.getAsJsonObject("enchantments").entrySet().forEach(level -> registries
                    .lookupOrThrow(Registries.ENCHANTMENT).get(Identifier.parse(level.getKey()))
                    .ifPresent(enchantment -> enchantments.set(enchantment, level.getValue().getAsInt())));
            // For example, {"minecraft:sharpness": 3} gives the stack a stored-enchantments
            // component with that one entry at level 3.
            stack.set(DataComponents.STORED_ENCHANTMENTS, enchantments.toImmutable());
        }
        if (json.has("potion")) {
            // An unknown potion id leaves the plain item without potion contents.
            BuiltInRegistries.POTION.get(Identifier.parse(json.get("potion").getAsString()))
                    .ifPresent(potion -> stack.set(DataComponents.POTION_CONTENTS, new PotionContents(potion)));
        }
        return stack;
    }
}

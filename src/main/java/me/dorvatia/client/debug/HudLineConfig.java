/*
 * Holds the F3 line layout in one static map that is filled lazily, since every public entry point
 * calls load() first. load() seeds the defaults and replaces them only if the saved file parses in
 * full. Changes go through place() or reset(), and each one rewrites the file and then pushes the
 * layout into the game's debug entry statuses, so the game's own switches match the layout.
 */
package me.dorvatia.client.debug;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import me.dorvatia.client.FreshGUIClient;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.debug.DebugScreenEntryList;
import net.minecraft.client.gui.components.debug.DebugScreenEntryStatus;
import net.minecraft.resources.Identifier;

import org.jspecify.annotations.Nullable;

/**
 * The player's layout of the F3 lines: the side and order of each placed line; a line without a placement is
 * hidden. It starts as FreshDebugEntries.defaultLayout(), is edited in FreshDebugOptionsScreen, read by the debug
 * overlay, and kept in config/fresh-gui-hud.txt under the game directory, one "id SIDE ORDER" a line.
 */
public final class HudLineConfig {
    public enum Side { LEFT, RIGHT }

    /**
     * The order only ranks lines within one side; gaps are allowed, and the editor leaves steps of
     * 10.
     */
    public record Placement(Side side, int order) {}

    private static final Map<Identifier, Placement> LAYOUT = new LinkedHashMap<>();
    /**
     * Set before the file is read, so a failed read is not retried on every call.
     */
    private static boolean loaded = false;

    private HudLineConfig() {}

    public static @Nullable Placement get(Identifier id) {
        load();
        return LAYOUT.get(id);
    }

    /** The lines placed on one side, top to bottom. */
    public static List<Identifier> lines(Side side) {
        load();
        List<Identifier> lines = new ArrayList<>();
        LAYOUT.forEach((id, placement) -> {
            if (placement.side() == side) {
                lines.add(id);
            }
        });
        // Ties in order are broken by id, so two left lines both at 10 always list the same way.
        lines.sort(Comparator.comparingInt((Identifier id) -> LAYOUT.get(id).order()).thenComparing(id -> id));
        return lines;
    }

    /** Places a line (null hides it), then saves the layout and syncs the statuses. */
    public static void place(Identifier id, @Nullable Placement placement) {
        load();
        if (placement == null) {
            LAYOUT.remove(id);
        } else {
            LAYOUT.put(id, placement);
        }
        save();
        syncVanillaStatuses();
    }

    /** Puts every line back where FreshDebugEntries places it. */
    public static void reset() {
        // Marking the layout loaded keeps a later load() from putting the file's layout back over
        // the defaults.
        loaded = true;
        LAYOUT.clear();
        LAYOUT.putAll(FreshDebugEntries.defaultLayout());
        save();
        syncVanillaStatuses();
    }

    /**
     * Writes the layout into the game's debug entry statuses: placed lines show with the overlay, the other text
     * entries never, so the two agree.
     */
    public static void syncVanillaStatuses() {
        load();
        DebugScreenEntryList entries = Minecraft.getInstance().debugEntries;
        for (Identifier id : FreshDebugEntries.configurableEntries()) {
            // Only the configurable entries are touched; the game's other debug entries keep their
            // status.
            entries.setStatus(id, LAYOUT.containsKey(id) ? DebugScreenEntryStatus.IN_OVERLAY : DebugScreenEntryStatus.NEVER);
        }
    }

    private static Path file() {
        return Minecraft.getInstance().gameDirectory.toPath().resolve("config").resolve("fresh-gui-hud.txt");
    }

    private static void load() {
        if (loaded) {
            return;
        }
        loaded = true;
        // The defaults go in first so a missing or unreadable file leaves them in place.
        LAYOUT.putAll(FreshDebugEntries.defaultLayout());
        Path file = file();
        if (!Files.exists(file)) {
            return;
        }
        try {
            // Each line reads as "id LEFT 10". Lines collect in a separate map, so a bad line,
            // even a blank one, which yields too few parts, leaves the defaults whole. Because a
            // good file replaces the defaults entirely, a default line it does not list becomes
            // hidden.
            Map<Identifier, Placement> saved = new LinkedHashMap<>();
            for (String line : Files.readAllLines(file)) {
                String[] parts = line.trim().split(" ");
                saved.put(Identifier.parse(parts[0]), new Placement(Side.valueOf(parts[1]), Integer.parseInt(parts[2])));
            }
            LAYOUT.clear();
            LAYOUT.putAll(saved);
        } catch (IOException | RuntimeException e) {
            FreshGUIClient.LOGGER.warn("could not read the HUD line layout " + file + ", using the default", e);
        }
    }

    private static void save() {
        Path file = file();
        List<String> lines = new ArrayList<>();
        for (Side side : Side.values()) {
            // Left lines are written first, then right, each in display order; hidden lines are
            // not written, and load() reads their absence as hidden.
            lines(side).forEach(id -> lines.add(id + " " + side + " " + LAYOUT.get(id).order()));
        }
        try {
            Files.createDirectories(file.getParent());
            Files.write(file, lines);
        } catch (IOException e) {
            FreshGUIClient.LOGGER.warn("could not save the HUD line layout " + file, e);
        }
    }
}

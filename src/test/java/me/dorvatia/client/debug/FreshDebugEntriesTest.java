/*
 * Calls FreshDebugEntries' lines directly, with no game running, and checks the "label::value"
 * strings each writes through the sink passed to display.
 */
package me.dorvatia.client.debug;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.List;

import me.dorvatia.client.api.CustomHudAPI;

import net.minecraft.client.gui.components.debug.DebugScreenEntries;
import net.minecraft.resources.Identifier;

import org.junit.jupiter.api.Test;

class FreshDebugEntriesTest {
    private static List<String> display(String path) {
        // init runs before each lookup, so every test finds the fresh-gui entries registered.
        FreshDebugEntries.init();
        List<String> lines = new ArrayList<>();
        // Only the line sink is given; the other three arguments are null.
        DebugScreenEntries.getEntry(Identifier.fromNamespaceAndPath("fresh-gui", path)).display(lines::add, null, null, null);
        return lines;
    }

    @Test
    void otherModsLinesShowInTheOrderTheyWereAdded() {
        // Zeta goes in before Alpha, so the expected order is insertion order, not alphabetical.
        CustomHudAPI.getRightEntries().put("Zeta", "1");
        CustomHudAPI.getRightEntries().put("Alpha", "2");
        assertEquals(List.of("Zeta::1", "Alpha::2"), display("api_right"));
    }

    @Test
    void aLineWhoseWriterThrowsShowsAsError() {
        // no game runs here, so reading the game's FPS fails
        assertEquals(List.of("fps::ERR"), display("fps"));
    }
}

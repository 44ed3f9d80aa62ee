/*
 * Two static insertion-ordered maps, handed out as they are, so callers edit the very maps the
 * overlay reads. Putting an existing label again replaces its value but keeps its place in the
 * column.
 */
package me.dorvatia.client.api;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Lets other mods add lines to the F3 overlay: put a label and its value in the left or the right map, and the
 * overlay shows "label: value" at the end of that column, in the order they were put. Read on the render thread.
 */
public final class CustomHudAPI {
    private static final Map<String, String> LEFT_ENTRIES = new LinkedHashMap<>();
    private static final Map<String, String> RIGHT_ENTRIES = new LinkedHashMap<>();

    private CustomHudAPI() {
    }

    public static Map<String, String> getLeftEntries() {
        return LEFT_ENTRIES;
    }

    public static Map<String, String> getRightEntries() {
        return RIGHT_ENTRIES;
    }
}

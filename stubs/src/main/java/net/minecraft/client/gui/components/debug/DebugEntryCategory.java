// Stand-in for Minecraft's DebugEntryCategory: what a debug entry shows, lines of text or a view the renderer draws.
package net.minecraft.client.gui.components.debug;

public enum DebugEntryCategory {
    SCREEN_TEXT,
    RENDERER
}

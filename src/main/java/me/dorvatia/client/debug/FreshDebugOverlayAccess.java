/*
 * Code holding the game's overlay casts it to this type to reach the added drawing method.
 */
package me.dorvatia.client.debug;

import net.minecraft.client.gui.GuiGraphicsExtractor;

/**
 * Implemented on the game's debug overlay: draws the placed F3 lines, slid by the open and close animation.
 */
public interface FreshDebugOverlayAccess {
    void freshgui$extractHudText(GuiGraphicsExtractor graphics);
}

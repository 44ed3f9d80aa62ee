// Stand-in for Minecraft's DefaultTooltipPositioner: up and right of the mouse, to its left where the right edge
// is too near, and kept above the bottom edge.
package net.minecraft.client.gui.screens.inventory.tooltip;

import org.joml.Vector2i;
import org.joml.Vector2ic;

public final class DefaultTooltipPositioner implements ClientTooltipPositioner {
    public static final ClientTooltipPositioner INSTANCE = new DefaultTooltipPositioner();

    private DefaultTooltipPositioner() {
    }

    @Override
    public Vector2ic positionTooltip(int screenWidth, int screenHeight, int x, int y, int width, int height) {
        int left = x + 12;
        if (left + width + 4 > screenWidth) {
            left = Math.max(x - 16 - width, 4);
        }
        int top = Math.min(y - 12, screenHeight - height - 4);
        return new Vector2i(left, Math.max(top, 4));
    }
}

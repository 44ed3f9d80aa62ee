package me.dorvatia.client.xpbar;

import net.minecraft.client.gui.GuiGraphicsExtractor;

/**
 * Draws the experience and jump bars in the boss bars' look, at the vanilla bar's place above the hotbar: a dark
 * track tinted with the bar's colour, the fill with a bright hairline along its top, a faint outline and soft glow
 * rings.
 */
public final class XpBarRenderer {
    private static final int BAR_WIDTH = 182;
    private static final int BAR_HEIGHT = 5;

    /** Outer-glow alphas, drawn from the innermost ring outward. */
    private static final int[] GLOW_ALPHAS = {0x30, 0x1C, 0x0C};

    private XpBarRenderer() {
    }

    /** Callers scale the fill to 183 as the vanilla sprite does, one more than the bar is wide, so it is clamped. */
    public static void drawBar(GuiGraphicsExtractor graphics, int argbColor, int fillWidth) {
        int x = graphics.guiWidth() / 2 - 91;
        int y = graphics.guiHeight() - 29;
        int fill = Math.min(fillWidth, BAR_WIDTH);

        for (int i = 0; i < GLOW_ALPHAS.length; i++) {
            int ring = i + 1;
            int c = withAlpha(argbColor, GLOW_ALPHAS[i]);
            int x0 = x - ring;
            int y0 = y - ring;
            int x1 = x + BAR_WIDTH + ring;
            int y1 = y + BAR_HEIGHT + ring;
            // the side strips skip the corner pixels, so corners are not drawn twice
            graphics.fill(x0, y0, x1, y0 + 1, c);
            graphics.fill(x0, y1 - 1, x1, y1, c);
            graphics.fill(x0, y0 + 1, x0 + 1, y1 - 1, c);
            graphics.fill(x1 - 1, y0 + 1, x1, y1 - 1, c);
        }

        graphics.fill(x, y, x + BAR_WIDTH, y + BAR_HEIGHT, 0x40000000);
        graphics.fill(x, y, x + BAR_WIDTH, y + BAR_HEIGHT, withAlpha(argbColor, 0x14));
        if (fill > 0) {
            graphics.fill(x, y, x + fill, y + BAR_HEIGHT, argbColor);
            graphics.fill(x, y, x + fill, y + 1, 0x40FFFFFF);
        }
        graphics.outline(x, y, BAR_WIDTH, BAR_HEIGHT, 0x33FFFFFF);
    }

    private static int withAlpha(int color, int alpha) {
        return (alpha << 24) | (color & 0x00FFFFFF);
    }
}

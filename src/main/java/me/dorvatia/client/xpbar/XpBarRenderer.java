/*
 * Draws one 182x5 bar centred above the hotbar, layering glow, dark track, colour tint, then fill
 * with highlight and outline, each over the last.
 */
package me.dorvatia.client.xpbar;

import me.dorvatia.client.bossbar.BossBarRenderer;

import net.minecraft.client.gui.GuiGraphicsExtractor;

/**
 * Draws the experience and jump bars in the boss bars' look, at the vanilla bar's place above the hotbar: a dark
 * track tinted with the bar's colour, the fill with a bright hairline along its top, a faint outline and soft glow
 * rings.
 */
public final class XpBarRenderer {
    private static final int BAR_WIDTH = 182;
    private static final int BAR_HEIGHT = 5;

    private XpBarRenderer() {
    }

    /** Callers scale the fill to 183 as the vanilla sprite does, one more than the bar is wide, so it is clamped. */
    public static void drawBar(GuiGraphicsExtractor graphics, int argbColor, int fillWidth) {
        // 91 is half of 182, so the bar is centred on the screen.
        int x = graphics.guiWidth() / 2 - 91;
        int y = graphics.guiHeight() - 29;
        int fill = Math.min(fillWidth, BAR_WIDTH);

        BossBarRenderer.drawGlow(graphics, x, y, argbColor);
        graphics.fill(x, y, x + BAR_WIDTH, y + BAR_HEIGHT, 0x40000000);
        graphics.fill(x, y, x + BAR_WIDTH, y + BAR_HEIGHT, withAlpha(argbColor, 0x14));
        // A fill of zero or less draws only the track.
        if (fill > 0) {
            graphics.fill(x, y, x + fill, y + BAR_HEIGHT, argbColor);
            graphics.fill(x, y, x + fill, y + 1, 0x40FFFFFF);
        }
        graphics.outline(x, y, BAR_WIDTH, BAR_HEIGHT, 0x33FFFFFF);
    }

    private static int withAlpha(int color, int alpha) {
        // Replaces the alpha byte: withAlpha(0xBFE8D48A, 0x14) gives 0x14E8D48A.
        return (alpha << 24) | (color & 0x00FFFFFF);
    }
}

package me.dorvatia.client.button;

import net.minecraft.client.gui.GuiGraphicsExtractor;

/**
 * Colors and states for the flat button surfaces: plain buttons, the
 * selected-state sweep, sliders, and the tinted text-field panel. Plain ARGB
 * constants and MC draw calls only.
 */
public final class ButtonRenderer {
    /**
     * All colors are ARGB with alpha in the top byte.
     */
    private static final int COL_ACCENT_BRIGHT = 0x99CCEEFF;  // hover / selected border
    private static final int COL_COST_BAD = 0x66FFAAAA;       // disabled border
    private static final int COL_ACCENT_RGB = 0x00AADDFF;
    private static final int COL_HOVER_FILL = 0x22AADDFF;
    private static final int COL_ACTIVE_FILL = 0x2AAADDFF;    // selected fill
    private static final int COL_DISABLED_FILL = 0x14000000;
    private static final int COL_SLIDER_FILL = 0x1AAADDFF;    // slider value fill
    private static final int COL_SELECT_RING_1 = 0x66AADDFF;
    private static final int COL_SELECT_RING_2 = 0x2AAADDFF;
    private static final int COL_BRIGHT_RGB = 0x00CCEEFF;

    private ButtonRenderer() {
    }

    /** A plain button in its disabled, hovered, selected or idle look. */
    public static void draw(GuiGraphicsExtractor ctx, int x, int y, int w, int h, boolean active, boolean hovered, boolean selected) {
        // Zero or negative sizes draw nothing, so later width arithmetic never sees them.
        if (w <= 0 || h <= 0) {
            return;
        }
        // State precedence is disabled, then hovered, then selected, then idle; a hovered selected
        // button shows only the hover look.
        if (!active) {
            ctx.fill(x, y, x + w, y + h, COL_DISABLED_FILL);
            ctx.outline(x, y, w, h, COL_COST_BAD);
            return;
        }
        if (hovered) {
            ctx.fill(x, y, x + w, y + h, COL_HOVER_FILL);
            ctx.outline(x, y, w, h, COL_ACCENT_BRIGHT);
            drawPulseGlow(ctx, x, y, w, h);
            return;
        }
        if (selected) {
            drawSelected(ctx, x, y, w, h);
            return;
        }
        ctx.fill(x, y, x + w, y + h, 0x0AFFFFFF);
        ctx.outline(x, y, w, h, 0x33FFFFFF);
    }

    /** Selected panel: brighter fill, solid accent outline, two halo rings, and a rolling light line. */
    public static void drawSelected(GuiGraphicsExtractor ctx, int x, int y, int w, int h) {
        ctx.fill(x, y, x + w, y + h, COL_ACTIVE_FILL);
        ctx.outline(x, y, w, h, COL_ACCENT_BRIGHT);

        // double halo: a ring just outside the panel edge plus a
        // fainter ring one further out
        ctx.outline(x - 1, y - 1, w + 2, h + 2, COL_SELECT_RING_1);
        ctx.outline(x - 2, y - 2, w + 4, h + 4, COL_SELECT_RING_2);

        drawSweepLine(ctx, x, y, w, h);
    }

    /** A bright line rolling left-to-right across a filled panel. */
    public static void drawSweepLine(GuiGraphicsExtractor ctx, int x, int y, int w, int h) {
        // Needs w above 3 for a positive modulo and h above 2 for a non-empty line.
        if (w <= 3 || h <= 2) {
            return;
        }
        // Moves one pixel every 10 ms and wraps, so the 2-pixel line stays inside the 1-pixel
        // border; for w of 100 it cycles every 970 ms.
        int lineX = x + 1 + (int) ((System.currentTimeMillis() / 10L) % (w - 3));
        ctx.fill(lineX, y + 1, lineX + 2, y + h - 1, 0x26CCEEFF);
    }

    /** Soft breathing outer glow for hovered buttons: 600 ms cycle. */
    public static void drawPulseGlow(GuiGraphicsExtractor ctx, int x, int y, int w, int h) {
        // sin of t/300 times pi has a 600 ms period; pulse ranges 0 to 1.
        float pulse = (float) (0.5 + 0.5 * Math.sin((System.currentTimeMillis() / 300.0) * Math.PI));
        // Alpha swings between 0x22 and 0x66; the outer ring uses half of that.
        int glowA = (int) (0x22 + pulse * 0x44);
        ctx.outline(x - 1, y - 1, w + 2, h + 2, (glowA << 24) | COL_ACCENT_RGB);
        ctx.outline(x - 2, y - 2, w + 4, h + 4, ((glowA / 2) << 24) | COL_ACCENT_RGB);
    }

    /**
     * A slider with an accent-tinted fill up to the center of its handle, and
     * the handle bright while {@code handleLive}. Widths guard the degenerate
     * shapes a GUI scale can squeeze a slider down to.
     */
    public static void drawSlider(GuiGraphicsExtractor ctx, int x, int y, int w, int h,
                                  boolean active, boolean hovered, boolean selected,
                                  double value, int handleW, boolean handleLive) {
        if (w <= 0 || h <= 0) {
            return;
        }
        if (!active) {
            ctx.fill(x, y, x + w, y + h, COL_DISABLED_FILL);
        } else {
            ctx.fill(x, y, x + w, y + h, hovered ? COL_HOVER_FILL : selected ? COL_ACTIVE_FILL : 0x0AFFFFFF);
        }

        // Clamped so a handle wider than the slider gives zero travel rather than a negative
        // offset.
        int travel = Math.max(0, w - handleW);
        // Expects value in 0 to 1; value 0.5 with w 100 and handle 8 puts the handle 46 pixels in.
        int handleX = x + (int) (value * travel);

        if (active) {
            // accent-tinted value fill up to the center of the handle
            int fillRight = handleX + handleW / 2;
            // Fill is kept inside the one-pixel border on both sides.
            if (fillRight > x + 1) {
                ctx.fill(x + 1, y + 1, Math.min(fillRight, x + w - 1), y + h - 1, COL_SLIDER_FILL);
            }
        }

        ctx.outline(x, y, w, h, !active ? COL_COST_BAD : (hovered || selected) ? COL_ACCENT_BRIGHT : 0x33FFFFFF);

        if (active && hovered) {
            drawPulseGlow(ctx, x, y, w, h);
        } else if (active && selected) {
            ctx.outline(x - 1, y - 1, w + 2, h + 2, COL_SELECT_RING_1);
            ctx.outline(x - 2, y - 2, w + 4, h + 4, COL_SELECT_RING_2);
            drawSweepLine(ctx, x, y, w, h);
        }

        if (!active) {
            ctx.fill(handleX, y, handleX + handleW, y + h, COL_DISABLED_FILL);
            ctx.outline(handleX, y, handleW, h, COL_COST_BAD);
        } else {
            ctx.fill(handleX, y, handleX + handleW, y + h, handleLive ? COL_ACTIVE_FILL : COL_HOVER_FILL);
            ctx.outline(handleX, y, handleW, h, handleLive ? COL_ACCENT_BRIGHT : 0x33FFFFFF);
        }
    }

    /** A text-field background, with an accent border when focused. */
    public static void drawField(GuiGraphicsExtractor ctx, int x, int y, int w, int h, boolean active, boolean focused) {
        if (w <= 0 || h <= 0) {
            return;
        }
        ctx.fill(x, y, x + w, y + h, 0x80000000);
        ctx.outline(x, y, w, h, !active ? COL_COST_BAD : focused ? COL_ACCENT_BRIGHT : 0x24FFFFFF);
    }
}

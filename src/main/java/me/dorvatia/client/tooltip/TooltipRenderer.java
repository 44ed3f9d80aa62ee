/*
 * Draws tooltips in place of the usual frame. It measures the lines and picks a position, with a
 * custom below-cursor placement only for the default positioner. It fills a shadow box and then a
 * body box, and draws content in two passes: all text first, then all images. Each pass advances
 * by the same line heights, so images line up with their text rows.
 */
package me.dorvatia.client.tooltip;

import java.util.List;

import me.dorvatia.client.tooltip.mixin.ClientTextTooltipAccessor;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.inventory.tooltip.ClientTextTooltip;
import net.minecraft.client.gui.screens.inventory.tooltip.ClientTooltipComponent;
import net.minecraft.client.gui.screens.inventory.tooltip.ClientTooltipPositioner;
import net.minecraft.client.gui.screens.inventory.tooltip.DefaultTooltipPositioner;
import net.minecraft.util.FormattedCharSequence;

import org.joml.Vector2i;
import org.joml.Vector2ic;

// Draws tooltips as a plain translucent box with a drop shadow, anchored below the cursor
// and flipped up when it would run off-screen; text lines are drawn without shadow.
public final class TooltipRenderer {

    /**
     * Margin between the text block and the box edge on every side.
     */
    private static final int PAD = 3;

    /**
     * Shift of the shadow box, applied both right and down.
     */
    private static final int SHADOW_OFFSET = 2;

    // Translucent drop shadow, offset to the lower right.
    private static final int COL_DROP_SHADOW = 0x33000000;

    private static final int MOUSE_OFFSET_X = 8;

    private static final int MOUSE_OFFSET_Y = 12;

    private TooltipRenderer() {}

    public static void render(GuiGraphicsExtractor graphics, Font font,
                              List<ClientTooltipComponent> lines, int x, int y, ClientTooltipPositioner positioner) {
        if (lines.isEmpty()) {
            return;
        }

        int width = 0;
        // A single line makes the measured height 2 less than that line's height, which pulls the
        // box bottom up by 2.
        int height = lines.size() == 1 ? -2 : 0;
        for (ClientTooltipComponent line : lines) {
            width = Math.max(width, line.getWidth(font));
            height += line.getHeight(font);
        }

        // Only the default positioner is replaced; any other positioner keeps its own placement.
        Vector2ic pos = positioner == DefaultTooltipPositioner.INSTANCE
                ? positionBelowCursor(graphics.guiWidth(), graphics.guiHeight(), x, y, width, height)
                : positioner.positionTooltip(graphics.guiWidth(), graphics.guiHeight(), x, y, width, height);
        int drawX = pos.x();
        int drawY = pos.y();

        int left = drawX - PAD;
        int top = drawY - PAD;
        int right = drawX + width + PAD;
        int bottom = drawY + height + PAD;
        // The shadow is filled first so the body box drawn over it hides all of it except the
        // 2-pixel strip at the right and bottom.
        graphics.fill(left + SHADOW_OFFSET, top + SHADOW_OFFSET,
                right + SHADOW_OFFSET, bottom + SHADOW_OFFSET, COL_DROP_SHADOW);
        // Integer.MIN_VALUE is 0x80000000, which as ARGB is black at half alpha.
        graphics.fill(left, top, right, bottom, Integer.MIN_VALUE);

        // Text lines are drawn centered and without shadow.
        int cy = drawY;
        for (int i = 0; i < lines.size(); i++) {
            ClientTooltipComponent line = lines.get(i);
            int cx = drawX + (width - line.getWidth(font)) / 2;
            if (line instanceof ClientTextTooltip textLine) {
                // The accessor exposes the raw sequence, so it can be redrawn in white with its
                // own shadow flags removed.
                FormattedCharSequence text = ((ClientTextTooltipAccessor) textLine).freshgui$getText();
                graphics.text(font, withoutShadow(text), cx, cy, 0xFFFFFFFF, false);
            } else {
                line.extractText(graphics, font, cx, cy);
            }
            // The first line is followed by an extra 2-pixel gap; the image pass must advance the
            // same way.
            cy += line.getHeight(font) + (i == 0 ? 2 : 0);
        }
        cy = drawY;
        for (int i = 0; i < lines.size(); i++) {
            ClientTooltipComponent line = lines.get(i);
            int cx = drawX + (width - line.getWidth(font)) / 2;
            line.extractImage(font, cx, cy, width, height, graphics);
            cy += line.getHeight(font) + (i == 0 ? 2 : 0);
        }
    }

    private static Vector2ic positionBelowCursor(int screenWidth, int screenHeight,
                                                 int mouseX, int mouseY, int width, int height) {
        int x = mouseX + MOUSE_OFFSET_X;
        int y = mouseY + MOUSE_OFFSET_Y;
        // Keeps the box and its shadow on screen horizontally. On a 320-wide screen with a
        // 100-wide tooltip, x is capped at 215. If the tooltip is wider than the screen, the outer
        // max pins it at PAD.
        x = Math.max(PAD, Math.min(x, screenWidth - width - PAD - SHADOW_OFFSET));
        // When the box would run past the bottom, it flips above the cursor so its bottom sits 12
        // above mouseY; the clamp that follows stops it at PAD from the top.
        if (y + height + PAD + SHADOW_OFFSET > screenHeight) {
            y = mouseY - MOUSE_OFFSET_Y - height;
        }
        y = Math.max(PAD, y);
        return new Vector2i(x, y);
    }

    private static FormattedCharSequence withoutShadow(FormattedCharSequence text) {
        // Wraps the sequence lazily, rewriting each code point's style as it is read without
        // copying the text.
        return output -> text.accept((position, style, codePoint) ->
                output.accept(position, style.withoutShadow(), codePoint));
    }
}

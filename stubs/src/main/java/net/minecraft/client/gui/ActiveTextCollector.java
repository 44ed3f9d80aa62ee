// Stand-in for Minecraft's ActiveTextCollector: where a widget puts its label text, or, as a ClickableStyleFinder,
// where text laid out on the screen is searched for the clickable style under a point.
package net.minecraft.client.gui;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.util.FormattedCharSequence;

public class ActiveTextCollector {
    private final GuiGraphicsExtractor graphics;
    private final int color;

    public ActiveTextCollector(GuiGraphicsExtractor graphics, int color) {
        this.graphics = graphics;
        this.color = color;
    }

    public void accept(int x, int y, Component text) {
        accept(x, y, text.getVisualOrderText());
    }

    public void accept(int x, int y, FormattedCharSequence text) {
        graphics.text(Minecraft.getInstance().font, text, x, y, color, true);
    }

    /** Centred in the box when it fits; otherwise clipped to the box from its left edge. */
    public void acceptScrolling(Component text, int centerX, int left, int right, int top, int bottom) {
        Font font = Minecraft.getInstance().font;
        int width = font.width(text);
        int y = (top + bottom - font.lineHeight) / 2 + 1;
        if (width <= right - left) {
            graphics.text(font, text, centerX - width / 2, y, color, true);
        } else {
            graphics.enableScissor(left, top, right, bottom);
            graphics.text(font, text, left, y, color, true);
            graphics.disableScissor();
        }
    }

    /** Draws nothing: remembers the style with a click event of the character under the point, if any. */
    public static class ClickableStyleFinder extends ActiveTextCollector {
        private final double pointX;
        private final double pointY;
        private Style result;

        public ClickableStyleFinder(double pointX, double pointY) {
            super(null, 0);
            this.pointX = pointX;
            this.pointY = pointY;
        }

        @Override
        public void accept(int x, int y, FormattedCharSequence text) {
            if (pointY < y || pointY >= y + Minecraft.getInstance().font.lineHeight || pointX < x) {
                return;
            }
            int[] column = {(int) ((pointX - x) / Font.CHAR_WIDTH)};
            text.accept((position, style, codepoint) -> {
                if (column[0]-- == 0 && style.getClickEvent() != null) {
                    result = style;
                }
                return true;
            });
        }

        @Override
        public void acceptScrolling(Component text, int centerX, int left, int right, int top, int bottom) {
        }

        public Style result() {
            return result;
        }
    }
}

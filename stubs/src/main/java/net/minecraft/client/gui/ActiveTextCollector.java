// Stand-in for Minecraft's ActiveTextCollector: where a widget puts its label text.
package net.minecraft.client.gui;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;

public class ActiveTextCollector {
    private final GuiGraphicsExtractor graphics;
    private final int color;

    public ActiveTextCollector(GuiGraphicsExtractor graphics, int color) {
        this.graphics = graphics;
        this.color = color;
    }

    public void accept(int x, int y, Component text) {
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
}

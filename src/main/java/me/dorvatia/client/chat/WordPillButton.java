/*
 * Draws a square pill button with the letter "a" at (2,2) and a 1x6 bar to its right.
 */
package me.dorvatia.client.chat;

import me.dorvatia.client.widget.PillButton;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.network.chat.Component;

public class WordPillButton extends PillButton {
	public WordPillButton(int x, int y, int size, Runnable onPress) {
		super(x, y, size, size, Component.empty(), onPress);
	}

	@Override
	protected void extractWidgetRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
		super.extractWidgetRenderState(graphics, mouseX, mouseY, partialTick);
		int x = this.getX();
		int y = this.getY();
		int color = this.isHovered() ? 0xFFDDEEFF : 0xBBDDEEFF;
		Font font = Minecraft.getInstance().font;
		graphics.text(font, "a", x + 2, y + 2, color, false);
		// The bar keeps a fixed faint alpha of 0x40 whether or not the button is hovered.
		graphics.fill(x + 8, y + 3, x + 9, y + 9, 0x40DDEEFF);
	}
}

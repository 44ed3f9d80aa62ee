/*
 * Draws a square pill button with a pixel smiley: two 1x2 eyes, two mouth corners and a flat mouth
 * line.
 */
package me.dorvatia.client.chat;

import me.dorvatia.client.widget.PillButton;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.network.chat.Component;

public class SmileyPillButton extends PillButton {
	public SmileyPillButton(int x, int y, int size, Runnable onPress) {
		super(x, y, size, size, Component.empty(), onPress);
	}

	@Override
	protected void extractWidgetRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
		super.extractWidgetRenderState(graphics, mouseX, mouseY, partialTick);
		int x = this.getX();
		int y = this.getY();
		int color = this.isHovered() ? 0xFFDDEEFF : 0xBBDDEEFF;
		// Eyes sit at x offsets 3 and 8; the corners at row 7 and the line across x 4 to 8 at row
		// 8 form the smile.
		graphics.fill(x + 3, y + 3, x + 4, y + 5, color);
		graphics.fill(x + 8, y + 3, x + 9, y + 5, color);
		graphics.fill(x + 3, y + 7, x + 4, y + 8, color);
		graphics.fill(x + 8, y + 7, x + 9, y + 8, color);
		graphics.fill(x + 4, y + 8, x + 8, y + 9, color);
	}
}

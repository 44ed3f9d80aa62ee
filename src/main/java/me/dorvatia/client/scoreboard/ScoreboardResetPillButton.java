/*
 * Draws an icon-only reset button on top of the standard pill look.
 */
package me.dorvatia.client.scoreboard;

import me.dorvatia.client.widget.PillButton;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.network.chat.Component;

/**
 * Square pill button that draws a small sidebar panel docked to the right edge, the place the
 * reset puts the sidebar back.
 */
public class ScoreboardResetPillButton extends PillButton {
	/**
	 * The label is empty, so PillButton draws no text and only this icon shows.
	 */
	public ScoreboardResetPillButton(int x, int y, int size, Runnable onPress) {
		super(x, y, size, size, Component.empty(), onPress);
	}

	@Override
	protected void extractWidgetRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
		super.extractWidgetRenderState(graphics, mouseX, mouseY, partialTick);
		int x = this.getX();
		int y = this.getY();
		int color = this.isHovered() ? 0xFFDDEEFF : 0xBBDDEEFF;
		// A 4x6 panel outline against a 1-pixel edge line at the right.
		graphics.outline(x + 3, y + 3, 4, 6, color);
		// The outline covers columns x+3 to x+6, which leaves column x+7 empty before the edge
		// line at x+8.
		graphics.fill(x + 8, y + 2, x + 9, y + 10, color);
	}
}

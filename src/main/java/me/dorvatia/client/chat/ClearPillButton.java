/*
 * Draws a square pill button with an X icon, made of two five-step diagonals of 1x1 fills from
 * (3,3) to (7,7) and from (7,3) to (3,7).
 */
package me.dorvatia.client.chat;

import me.dorvatia.client.widget.PillButton;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.network.chat.Component;

public class ClearPillButton extends PillButton {
	public ClearPillButton(int x, int y, int size, Runnable onPress) {
		super(x, y, size, size, Component.empty(), onPress);
	}

	@Override
	protected void extractWidgetRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
		super.extractWidgetRenderState(graphics, mouseX, mouseY, partialTick);
		int x = this.getX();
		int y = this.getY();
		// The colour is the same in both states; hovering only raises alpha from 0xBB to 0xFF.
		int color = this.isHovered() ? 0xFFDDEEFF : 0xBBDDEEFF;
		for (int i = 0; i < 5; i++) {
			graphics.fill(x + 3 + i, y + 3 + i, x + 4 + i, y + 4 + i, color);
			graphics.fill(x + 7 - i, y + 3 + i, x + 8 - i, y + 4 + i, color);
		}
	}
}

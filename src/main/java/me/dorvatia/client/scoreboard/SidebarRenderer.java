/*
 * Renders the sidebar objective as its top 15 scores sorted high to low and records the drawn
 * rectangle in static fields. The three mouse methods use that rectangle and the dragging flag to
 * turn a press, drags and a release into a new offset in ScoreboardConfig. Calls must come in the
 * order click, drags, release: mouseDragged and mouseReleased return false until a click inside
 * the panel sets dragging.
 */
package me.dorvatia.client.scoreboard;

import java.util.Comparator;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.network.chat.Component;
import net.minecraft.world.scores.DisplaySlot;
import net.minecraft.world.scores.Objective;
import net.minecraft.world.scores.PlayerScoreEntry;

/**
 * Draws the scoreboard sidebar as a flat panel at its usual place (right edge, halfway down) moved
 * by the offset in ScoreboardConfig, and lets the chat screen drag it there: while a sidebar is
 * shown, the mouse methods hit-test the panel where it was last drawn.
 */
public final class SidebarRenderer {
	private static final int PAD = 3;
	private static final int MAX_LINES = 15;

	/**
	 * Bounds of the panel as last drawn, with right and bottom exclusive; all four start at zero,
	 * so left == right means nothing has been drawn yet.
	 */
	private static int left;
	private static int top;
	private static int right;
	private static int bottom;
	private static boolean dragging;
	private static double grabX;
	private static double grabY;

	private SidebarRenderer() {
	}

	public static void render(GuiGraphicsExtractor graphics, Objective objective) {
		Minecraft mc = Minecraft.getInstance();
		Font font = mc.font;
		List<PlayerScoreEntry> scores = mc.level.getScoreboard().listPlayerScores(objective).stream()
				.sorted(Comparator.comparingInt(PlayerScoreEntry::value).reversed())
				.limit(MAX_LINES)
				.toList();
		Component title = objective.getDisplayName();
		int inner = font.width(title);
		for (PlayerScoreEntry entry : scores) {
			// Each row needs the owner name, an 8 px gap and the value, and the widest row or the
			// title sets the inner width.
			inner = Math.max(inner, font.width(entry.owner()) + 8 + font.width(String.valueOf(entry.value())));
		}
		int width = inner + 2 * PAD;
		// The title row, a 3-pixel gap with the divider, then one row a score.
		int height = PAD + font.lineHeight + 3 + scores.size() * font.lineHeight + PAD;
		right = graphics.guiWidth() - 2 + ScoreboardConfig.offsetX();
		left = right - width;
		top = (graphics.guiHeight() - height) / 2 + ScoreboardConfig.offsetY();
		bottom = top + height;

		graphics.fill(left, top, right, bottom, 0x40000000);
		graphics.outline(left, top, width, height, dragging ? 0x99CCEEFF : 0x33FFFFFF);
		graphics.text(font, title, left + (width - font.width(title)) / 2, top + PAD, 0xFFDDEEFF, false);
		// The divider goes one pixel below the title line and the first row two pixels below the
		// divider, which makes up the 3 px gap counted in height.
		int y = top + PAD + font.lineHeight + 1;
		graphics.fill(left + PAD, y, right - PAD, y + 1, 0x33FFFFFF);
		y += 2;
		for (PlayerScoreEntry entry : scores) {
			String value = String.valueOf(entry.value());
			graphics.text(font, entry.owner(), left + PAD, y, 0xFFE6E6E6, false);
			graphics.text(font, value, right - PAD - font.width(value), y, 0xFFAACCFF, false);
			y += font.lineHeight;
		}
	}

	public static boolean mouseClicked(double x, double y) {
		// A click counts only while a sidebar objective exists, the panel has been drawn and the
		// point lies inside the half-open bounds; otherwise false leaves the click unhandled.
		if (Minecraft.getInstance().level.getScoreboard().getDisplayObjective(DisplaySlot.SIDEBAR) == null
				|| left == right || x < left || x >= right || y < top || y >= bottom) {
			return false;
		}
		// The drag sets the offset to cursor minus grab: with offset 0, a click at x 300 stores
		// 300, and moving to 280 sets the offset to -20, which shifts the panel 20 px left.
		dragging = true;
		// Keeps the grab point under the cursor while dragging.
		grabX = x - ScoreboardConfig.offsetX();
		grabY = y - ScoreboardConfig.offsetY();
		return true;
	}

	public static boolean mouseDragged(double x, double y) {
		if (!dragging) {
			return false;
		}
		ScoreboardConfig.setOffset((int) Math.round(x - grabX), (int) Math.round(y - grabY));
		return true;
	}

	public static boolean mouseReleased() {
		if (!dragging) {
			return false;
		}
		dragging = false;
		return true;
	}
}

/*
 * Draws the chat lines at a fractional scroll position taken from the chat component, which is
 * cast to SmoothChatScroll and ChatComponentAccessor. render, capture, messageAt and scrollbarGeom
 * all build the same Layout. capture and forEachVisible also share the same y formula, so click
 * areas and the line under the mouse land where the text is drawn. The only state held here is the
 * last copied message and when it was copied; flashCopied sets them and render reads them.
 */
package me.dorvatia.client.chat;

import java.util.List;

import me.dorvatia.client.chat.mixin.ChatComponentAccessor;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.ActiveTextCollector;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.ChatComponent;
import net.minecraft.client.multiplayer.chat.GuiMessage;
import net.minecraft.client.multiplayer.chat.GuiMessageTag;
import net.minecraft.util.Util;
import net.minecraft.world.entity.player.ChatVisiblity;

import org.jetbrains.annotations.Nullable;

/**
 * Draws the chat, in the HUD and in the chat screen, from the smooth scroll position: one
 * translucent band a line, lines fading out with age in the HUD, a slim scrollbar in the chat
 * screen, and a short flash over a message just copied. The clickable-text areas, the message
 * under the mouse and the scrollbar's hit areas all come from the same layout.
 */
public final class ChatRenderer {
	/**
	 * Height of one chat line in pixels. Every y offset and scroll shift is a multiple of it.
	 */
	private static final int LINE = 9;
	private static final int LEFT = 2;
	private static final int TEXT_X = 4;
	/**
	 * How long the highlight lasts after flashCopied.
	 */
	private static final long FLASH_MS = 800L;

	/**
	 * Stays set after the flash ends; render compares flashedAt with the clock each frame to
	 * decide whether to draw the flash.
	 */
	@Nullable
	private static GuiMessage flashed;
	private static long flashedAt;

	private ChatRenderer() {
	}

	/**
	 * Where the lines go: the chat screen's sit above its bar, the HUD's above the hotbar; the
	 * band is as wide as the wrap (6 pixels wider than the chat) plus the margins.
	 */
	private record Layout(int left, int right, int top, int bottom, int lines) {
	}

	private interface LineSink {
		void accept(GuiMessage.Line line, int y, float alpha);
	}

	private static Layout layout(ChatComponent chat, int screenHeight, boolean foreground) {
		int bottom = screenHeight - (foreground ? 20 : 40);
		int lines = chat.getLinesPerPage();
		return new Layout(LEFT, TEXT_X + chat.getWidth() + 6 + 2, bottom - lines * LINE, bottom, lines);
	}

	private static boolean hidden() {
		return Minecraft.getInstance().options.chatVisibility().get() == ChatVisiblity.HIDDEN;
	}

	/**
	 * Line i (0 = newest) sits i lines above the bottom, moved down by the fractional scroll
	 * position; lines cut by the top or bottom edge are still handed on (the drawing clips them).
	 */
	private static void forEachVisible(ChatComponent chat, Layout layout, double pos, int ticks, boolean foreground, LineSink sink) {
		List<GuiMessage.Line> lines = ((ChatComponentAccessor) chat).freshgui$trimmedMessages();
		int shift = (int) Math.round(pos * LINE);
		int first = Math.max(0, (int) Math.floor(pos));
		// One line more than a page is visited, so that a line cut at the top edge is still drawn.
		for (int i = first; i < lines.size() && i <= first + layout.lines(); i++) {
			int y = layout.bottom() - (i + 1) * LINE + shift;
			// Lines lying wholly outside the band are skipped.
			if (y + LINE <= layout.top() || y >= layout.bottom()) {
				continue;
			}
			GuiMessage.Line line = lines.get(i);
			// In the HUD a line shows fully for 9 seconds, then fades out over one more.
			float alpha = foreground ? 1.0F : Math.max(0.0F, Math.min(1.0F, (200 - (ticks - line.addedTime())) / 20.0F));
			if (alpha > 0.0F) {
				sink.accept(line, y, alpha);
			}
		}
	}

	public static void render(ChatComponent chat, GuiGraphicsExtractor graphics, Font font, int ticks, int mouseX, int mouseY,
			ChatComponent.DisplayMode displayMode, boolean changeCursorOnInsertions) {
		// The position is read before the hidden-or-empty check, so this call happens on every
		// frame, whether or not anything is drawn.
		double pos = ((SmoothChatScroll) chat).freshgui$animatePos();
		if (hidden() || ((ChatComponentAccessor) chat).freshgui$trimmedMessages().isEmpty()) {
			return;
		}
		boolean foreground = displayMode == ChatComponent.DisplayMode.FOREGROUND;
		Layout layout = layout(chat, graphics.guiHeight(), foreground);
		// The flash runs only while fewer than FLASH_MS have passed since flashCopied.
		boolean flash = flashed != null && Util.getMillis() - flashedAt < FLASH_MS;
		// A one-element array, because the lambda can only change state held in an effectively
		// final local.
		boolean[] labelled = {false};
		// Clips the lines cut by the top or bottom edge that forEachVisible still hands on.
		graphics.enableScissor(layout.left(), layout.top(), layout.right(), layout.bottom());
		forEachVisible(chat, layout, pos, ticks, foreground, (line, y, alpha) -> {
			// At full alpha the band is 0x80000000, black at half opacity; it fades with the text.
			graphics.fill(layout.left(), y, layout.right(), y + LINE, (int) (0x80 * alpha) << 24);
			int textAlpha = (int) (0xFF * alpha);
			// Nearly transparent text is skipped, as the game draws none below this alpha.
			if (textAlpha > 3) {
				graphics.text(font, line.content(), TEXT_X, y, textAlpha << 24 | 0xFFFFFF, true);
			}
			if (flash && line.parent() == flashed) {
				graphics.fill(layout.left(), y, layout.right(), y + LINE, 0x33AADDFF);
				// The label goes on the message's last line, the first one met from the bottom.
				if (!labelled[0]) {
					labelled[0] = true;
					graphics.text(font, "copied", layout.right() - 3 - font.width("copied"), y, 0xFFAADDFF, false);
				}
			}
		});
		graphics.disableScissor();

		// The scrollbar is drawn only in the chat screen; scrollbarGeom also returns null when
		// every line fits.
		ScrollbarGeom geom = foreground ? scrollbarGeom(chat, graphics.guiHeight()) : null;
		if (geom != null) {
			graphics.fill(geom.x(), geom.top(), geom.x() + 2, geom.top() + geom.height(), 0x14FFFFFF);
			graphics.fill(geom.x(), (int) Math.round(geom.thumbTop()), geom.x() + 2, (int) Math.round(geom.thumbTop() + geom.thumbH()),
					geom.contains(mouseX, mouseY) ? 0x59FFFFFF : 0x40FFFFFF);
		}
	}

	/**
	 * Hands the shown lines to the collector where render draws them.
	 */
	public static void capture(ChatComponent chat, ActiveTextCollector collector, int screenHeight, int ticks,
			ChatComponent.DisplayMode displayMode) {
		if (hidden()) {
			return;
		}
		boolean foreground = displayMode == ChatComponent.DisplayMode.FOREGROUND;
		Layout layout = layout(chat, screenHeight, foreground);
		// Uses freshgui$smoothPos, as messageAt and scrollbarGeom do, not freshgui$animatePos,
		// which only render calls.
		double pos = ((SmoothChatScroll) chat).freshgui$smoothPos();
		forEachVisible(chat, layout, pos, ticks, foreground, (line, y, alpha) -> collector.accept(TEXT_X, y, line.content()));
	}

	public static boolean isSystem(@Nullable GuiMessageTag tag) {
		// Only the two system tags count; a null tag is never a system one.
		return tag != null && (tag.equals(GuiMessageTag.system()) || tag.equals(GuiMessageTag.systemSinglePlayer()));
	}

	/**
	 * The message of the chat screen's line under the point, or null.
	 */
	public static @Nullable GuiMessage messageAt(ChatComponent chat, int screenHeight, double x, double y) {
		// Always uses the chat screen's layout, because only the chat screen takes mouse input.
		Layout layout = layout(chat, screenHeight, true);
		if (x < layout.left() || x >= layout.right() || y < layout.top() || y >= layout.bottom()) {
			return null;
		}
		List<GuiMessage.Line> lines = ((ChatComponentAccessor) chat).freshgui$trimmedMessages();
		int shift = (int) Math.round(((SmoothChatScroll) chat).freshgui$smoothPos() * LINE);
		// Line i covers the rows from bottom - (i + 1) * LINE + shift up to, not including, i lines.
		int index = (int) Math.ceil((layout.bottom() + shift - y) / LINE) - 1;
		return index >= 0 && index < lines.size() ? lines.get(index).parent() : null;
	}

	public static void flashCopied(GuiMessage message) {
		flashed = message;
		flashedAt = Util.getMillis();
	}

	/**
	 * The chat screen's scrollbar, just right of the lines, or null when every line fits.
	 */
	public static @Nullable ScrollbarGeom scrollbarGeom(ChatComponent chat, int screenHeight) {
		Layout layout = layout(chat, screenHeight, true);
		int total = ((ChatComponentAccessor) chat).freshgui$trimmedMessages().size();
		// With total no greater than the page, there is no track to draw or drag.
		if (total <= layout.lines()) {
			return null;
		}
		int height = layout.bottom() - layout.top();
		int maxPos = total - layout.lines();
		// The thumb is at least 8 pixels high. Example: 10 lines a page and 40 in all give a
		// 90-pixel track, a thumb of 22.5 pixels and a maxPos of 30.
		double thumbH = Math.max(8.0, (double) height * layout.lines() / total);
		// The smooth position may stray outside 0 to maxPos, so it is clamped, which keeps the
		// thumb inside the track.
		double pos = Math.max(0.0, Math.min(maxPos, ((SmoothChatScroll) chat).freshgui$smoothPos()));
		// Position 0 (the newest lines) puts the thumb at the bottom.
		double thumbTop = layout.top() + (height - thumbH) * (1.0 - pos / maxPos);
		// The track sits 2 pixels right of the band's right edge.
		return new ScrollbarGeom(layout.right() + 2, layout.top(), height, thumbTop, thumbH, maxPos);
	}

	/**
	 * A 2-pixel track with a thumb; the hit area reaches 2 pixels past it on each side.
	 */
	public record ScrollbarGeom(int x, int top, int height, double thumbTop, double thumbH, int maxPos) {
		public boolean contains(double mouseX, double mouseY) {
			// The track covers x to x + 2; the hit area covers x - 2 to x + 4.
			return mouseX >= this.x - 2 && mouseX < this.x + 4 && mouseY >= this.top && mouseY < this.top + this.height;
		}

		public boolean onThumb(double mouseY) {
			return mouseY >= this.thumbTop && mouseY < this.thumbTop + this.thumbH;
		}

		/**
		 * The scroll position whose thumb starts at the given y, clamped to the track.
		 */
		public int posForThumbTop(double newThumbTop) {
			double travel = this.height - this.thumbH;
			double fraction = Math.max(0.0, Math.min(1.0, (newThumbTop - this.top) / travel));
			// This reverses thumbTop in scrollbarGeom. A thumb at the track's top gives maxPos,
			// the oldest lines; at the bottom it gives 0. The result is rounded to a whole line.
			return (int) Math.round((1.0 - fraction) * this.maxPos);
		}
	}
}

/*
 * Works out the chat screen's pixel positions from the screen size alone, so the text box, the
 * pills and the bar drawing all agree on where things go. The pill positions chain leftward from
 * the right edge: each one sits one pill width plus the 2-pixel gap left of the one before it.
 * draw only paints the bar and the prompt mark; the text box draws itself at inputX and inputY.
 */
package me.dorvatia.client.chat;

import me.dorvatia.client.button.ButtonRenderer;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;

/**
 * Layout of the chat screen: a field bar along the bottom edge, with a prompt mark before the
 * text box, and a row of 12-pixel pills at the top right (emoji, word completion, sidebar reset,
 * clear, from the right edge leftward).
 */
public final class ChatInputBar {
	private static final int BAR_HEIGHT = 14;
	private static final int PILL = 12;
	private static final int PILL_GAP = 2;

	private ChatInputBar() {
	}

	public static int inputX() {
		return 14;
	}

	/**
	 * The 12-high box sits one pixel inside the 14-high bar, which ends 2 pixels above the bottom.
	 */
	public static int inputY(int screenHeight) {
		// Example: at height 240 the bar spans rows 224 to 238, and the box starts at row 225.
		return screenHeight - 2 - BAR_HEIGHT + 1;
	}

	public static int inputWidth(int screenWidth) {
		// The bar's right edge is 2 pixels from the screen edge, so the box stops 4 pixels inside
		// the bar.
		return screenWidth - inputX() - 6;
	}

	public static int pillY() {
		return 4;
	}

	public static int pillX(int screenWidth) {
		return screenWidth - 4 - PILL;
	}

	public static int wordPillX(int screenWidth) {
		return pillX(screenWidth) - PILL - PILL_GAP;
	}

	public static int scoreboardPillX(int screenWidth) {
		return wordPillX(screenWidth) - PILL - PILL_GAP;
	}

	/**
	 * Example with a 320-wide screen: pillX is 304, wordPillX 290, scoreboardPillX 276 and
	 * clearPillX 262.
	 */
	public static int clearPillX(int screenWidth) {
		return scoreboardPillX(screenWidth) - PILL - PILL_GAP;
	}

	/**
	 * The bar, and before the box a mark for what Enter sends: "›" for a message, an accent "/"
	 * for a command (the box itself hides the slash).
	 */
	public static void draw(GuiGraphicsExtractor graphics, Font font, int screenWidth, int screenHeight, String value) {
		// This is the same top that inputY is offset from, so the mark and the box share the bar.
		int top = screenHeight - 2 - BAR_HEIGHT;
		ButtonRenderer.drawField(graphics, 2, top, screenWidth - 4, BAR_HEIGHT, true, true);
		boolean command = value.startsWith("/");
		// The colours are ARGB. The mark sits 3 pixels below the bar's top at x 6, left of the box
		// at x 14.
		graphics.text(font, command ? "/" : "›", 6, top + 3, command ? 0xFFAADDFF : 0x88DDEEFF, false);
	}
}

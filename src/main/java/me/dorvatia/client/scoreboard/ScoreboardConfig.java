/*
 * Holds the sidebar offset in pixels as static state, read by SidebarRenderer.render each frame
 * and written while dragging; both values start at zero, meaning the sidebar has not been moved.
 */
package me.dorvatia.client.scoreboard;

/**
 * Where the player has dragged the scoreboard sidebar: an offset from its usual place at the right
 * edge, kept for the session.
 */
public final class ScoreboardConfig {
	private static int offsetX;
	private static int offsetY;

	private ScoreboardConfig() {
	}

	public static int offsetX() {
		return offsetX;
	}

	public static int offsetY() {
		return offsetY;
	}

	public static void setOffset(int x, int y) {
		offsetX = x;
		offsetY = y;
	}

	/**
	 * Puts the sidebar back in its usual place.
	 */
	public static void reset() {
		setOffset(0, 0);
	}
}

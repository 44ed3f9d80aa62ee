/*
 * Decides whether a key event is one of the chat box's editing shortcuts. The caller asks about
 * one Action at a time. The modifier rules are picked from Minecraft.ON_OSX on every call, and
 * only compares the held Control, Alt and Super bits exactly, so an extra modifier stops a match.
 */
package me.dorvatia.client.chat;

import net.minecraft.client.Minecraft;
import net.minecraft.client.input.InputWithModifiers;
import net.minecraft.client.input.KeyEvent;

/**
 * Key bindings of the chat box. On macOS the editing keys use Cmd, and word moves use Option;
 * elsewhere both use Ctrl.
 */
public final class ChatShortcuts {
	public enum Action {
		UNDO, REDO, LINE_START, LINE_END, WORD_LEFT, WORD_RIGHT, DELETE_WORD, DELETE_LINE, EMOJI, WORD_COMPLETE
	}

	private static final int KEY_E = 69;
	private static final int KEY_W = 87;
	private static final int KEY_Y = 89;
	private static final int KEY_Z = 90;
	private static final int KEY_BACKSPACE = 259;
	private static final int KEY_RIGHT = 262;
	private static final int KEY_LEFT = 263;
	private static final int KEY_HOME = 268;
	private static final int KEY_END = 269;

	private ChatShortcuts() {
	}

	/**
	 * Shift is left out of the modifier comparison: the cursor moves match with or without it (it
	 * extends the selection), while the others say whether it must be up or down, so that Undo
	 * never matches a Redo press.
	 */
	public static boolean matches(Action action, KeyEvent event) {
		boolean mac = Minecraft.ON_OSX;
		// primary is the edit modifier and word is the word-move modifier. Outside macOS they are
		// the same Control bit.
		int primary = mac ? InputWithModifiers.MOD_SUPER : InputWithModifiers.MOD_CONTROL;
		int word = mac ? InputWithModifiers.MOD_ALT : InputWithModifiers.MOD_CONTROL;
		int key = event.key();
		boolean shift = event.hasShiftDown();
		return switch (action) {
			case UNDO -> key == KEY_Z && only(event, primary) && !shift;
			// Example: Ctrl+Shift+Z fails UNDO because Shift is down, and matches REDO. Ctrl+Y
			// counts as Redo only outside macOS.
			case REDO -> key == KEY_Z && only(event, primary) && shift
					|| !mac && key == KEY_Y && only(event, primary) && !shift;
			// only(event, 0) means Home and End match with none of Control, Alt or Super down. On
			// macOS, Cmd with an arrow also jumps to the line's ends.
			case LINE_START -> key == KEY_HOME && only(event, 0) || mac && key == KEY_LEFT && only(event, primary);
			case LINE_END -> key == KEY_END && only(event, 0) || mac && key == KEY_RIGHT && only(event, primary);
			case WORD_LEFT -> key == KEY_LEFT && only(event, word);
			case WORD_RIGHT -> key == KEY_RIGHT && only(event, word);
			// Elsewhere Ctrl+Backspace deletes a word and Ctrl+Shift+Backspace the rest of the line
			// before the cursor; on macOS Option and Cmd tell them apart.
			case DELETE_WORD -> key == KEY_BACKSPACE && only(event, word) && (mac || !shift);
			// On macOS, Cmd+Backspace deletes the line with or without Shift, and Option+Backspace
			// always deletes a word.
			case DELETE_LINE -> key == KEY_BACKSPACE && only(event, primary) && (mac || shift);
			case EMOJI -> key == KEY_E && only(event, primary) && !shift;
			case WORD_COMPLETE -> key == KEY_W && only(event, primary) && !shift;
		};
	}

	private static boolean only(KeyEvent event, int modifiers) {
		// Bits outside these three, Shift among them, are masked off, so each case tests Shift on
		// its own.
		int held = event.modifiers() & (InputWithModifiers.MOD_CONTROL | InputWithModifiers.MOD_ALT | InputWithModifiers.MOD_SUPER);
		return held == modifiers;
	}
}

/*
 * Checks ChatShortcuts.matches against raw key events off macOS, where every shortcut uses Ctrl
 * and Shift tells the paired actions apart. The key codes are GLFW's: 90 Z, 89 Y, 263 Left, 269
 * End, 259 Backspace. The modifier bits are Shift 1 and Ctrl 2, combined with | as GLFW does.
 */
package me.dorvatia.client.chat;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assumptions.assumeFalse;

import me.dorvatia.client.chat.ChatShortcuts.Action;

import net.minecraft.client.Minecraft;
import net.minecraft.client.input.KeyEvent;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The key matching off macOS (Ctrl for everything), where Shift tells the pairs apart.
 */
class ChatShortcutsTest {
    private static final int SHIFT = 1;
    private static final int CTRL = 2;

    @BeforeEach
    void offMac() {
        // These combinations hold only off macOS, so on macOS every test here is skipped rather
        // than failed.
        assumeFalse(Minecraft.ON_OSX);
    }

    @Test
    void undoNeverMatchesARedoPress() {
        assertTrue(ChatShortcuts.matches(Action.UNDO, new KeyEvent(90, 0, CTRL)));
        assertFalse(ChatShortcuts.matches(Action.REDO, new KeyEvent(90, 0, CTRL)));
        assertTrue(ChatShortcuts.matches(Action.REDO, new KeyEvent(90, 0, CTRL | SHIFT)));
        assertFalse(ChatShortcuts.matches(Action.UNDO, new KeyEvent(90, 0, CTRL | SHIFT)));
        // Ctrl+Y is a second binding for redo.
        assertTrue(ChatShortcuts.matches(Action.REDO, new KeyEvent(89, 0, CTRL)));
    }

    @Test
    void cursorMovesMatchWithOrWithoutShiftButDeletesDoNot() {
        assertTrue(ChatShortcuts.matches(Action.WORD_LEFT, new KeyEvent(263, 0, CTRL)));
        assertTrue(ChatShortcuts.matches(Action.WORD_LEFT, new KeyEvent(263, 0, CTRL | SHIFT)));
        assertFalse(ChatShortcuts.matches(Action.WORD_LEFT, new KeyEvent(263, 0, 0)));
        // End needs no Ctrl, and Shift only extends the selection, so it still matches.
        assertTrue(ChatShortcuts.matches(Action.LINE_END, new KeyEvent(269, 0, SHIFT)));
        assertTrue(ChatShortcuts.matches(Action.DELETE_WORD, new KeyEvent(259, 0, CTRL)));
        assertFalse(ChatShortcuts.matches(Action.DELETE_LINE, new KeyEvent(259, 0, CTRL)));
        assertTrue(ChatShortcuts.matches(Action.DELETE_LINE, new KeyEvent(259, 0, CTRL | SHIFT)));
        // Ctrl alone deletes a word and Ctrl+Shift the line, never both.
        assertFalse(ChatShortcuts.matches(Action.DELETE_WORD, new KeyEvent(259, 0, CTRL | SHIFT)));
    }
}

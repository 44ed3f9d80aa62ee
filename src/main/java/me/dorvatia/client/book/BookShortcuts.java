/*
 * Checks one key event against one of the book editor's fixed bindings; a screen calls matches
 * once for each action it handles. The emoji check defers to the chat bindings, so both screens
 * use the same key for it.
 */
package me.dorvatia.client.book;

import me.dorvatia.client.chat.ChatShortcuts;

import net.minecraft.client.Minecraft;
import net.minecraft.client.input.InputWithModifiers;
import net.minecraft.client.input.KeyEvent;

/**
 * Key bindings of the book editor: Ctrl+S (Cmd+S on macOS) saves, the chat's emoji key opens the emoji picker, and
 * Page Up / Page Down turn the page.
 */
public final class BookShortcuts {
    public enum Action {
        SAVE, EMOJI, PAGE_PREV, PAGE_NEXT
    }

    private static final int KEY_S = 83;
    private static final int KEY_PAGE_UP = 266;
    private static final int KEY_PAGE_DOWN = 267;

    private BookShortcuts() {
    }

    /** Shift is left out of the comparison; Ctrl, Alt and Cmd must be held exactly as the binding says. */
    public static boolean matches(Action action, KeyEvent event) {
        // Cmd on macOS, Ctrl elsewhere. Masking to these three bits drops Shift and any lock-key
        // bits, so Ctrl+Shift+S still saves but Ctrl+Alt+S does not.
        int primary = Minecraft.ON_OSX ? InputWithModifiers.MOD_SUPER : InputWithModifiers.MOD_CONTROL;
        int held = event.modifiers() & (InputWithModifiers.MOD_CONTROL | InputWithModifiers.MOD_ALT | InputWithModifiers.MOD_SUPER);
        return switch (action) {
            case SAVE -> event.key() == KEY_S && held == primary;
            case EMOJI -> ChatShortcuts.matches(ChatShortcuts.Action.EMOJI, event);
            case PAGE_PREV -> event.key() == KEY_PAGE_UP && held == 0;
            case PAGE_NEXT -> event.key() == KEY_PAGE_DOWN && held == 0;
        };
    }
}

// Stand-in for Minecraft's KeyboardHandler: routes key presses and typed characters to the open screen, or to the
// game's own keys when no screen is open, and holds the clipboard (each change prints one line).
package net.minecraft.client;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.client.gui.screens.PauseScreen;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.CharacterEvent;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.main.Console;

public class KeyboardHandler {
    public static final int RELEASE = 0;
    public static final int PRESS = 1;

    private final Minecraft minecraft;
    private String clipboard = "";
    private final Set<Integer> keysDown = new HashSet<>();

    public KeyboardHandler(Minecraft minecraft) {
        this.minecraft = minecraft;
    }

    public String getClipboard() {
        return clipboard;
    }

    public void setClipboard(String text) {
        clipboard = text;
        Console.event("clipboard \"" + text + "\"");
    }

    public boolean isKeyDown(int key) {
        return keysDown.contains(key);
    }

    public void keyPress(long window, int action, KeyEvent event) {
        Screen screen = minecraft.gui.screen();
        if (action == RELEASE) {
            keysDown.remove(event.key());
            if (screen != null) {
                screen.keyReleased(event);
            }
            return;
        }
        keysDown.add(event.key());
        if (screen != null) {
            screen.keyPressed(event);
        } else if (event.isEscape() && minecraft.level != null) {
            minecraft.gui.setScreen(new PauseScreen(true));
        } else if (minecraft.level != null && (minecraft.options.keyChat.matches(event)
                || minecraft.options.keyCommand.matches(event))) {
            minecraft.openChatScreen(minecraft.options.keyCommand.matches(event) ? "/" : "");
        }
    }

    public void charTyped(long window, CharacterEvent event) {
        Screen screen = minecraft.gui.screen();
        if (screen != null) {
            screen.charTyped(event);
        }
    }
}

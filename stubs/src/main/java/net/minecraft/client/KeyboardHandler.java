// Stand-in for Minecraft's KeyboardHandler: routes key presses and typed characters to the open screen, or to the
// game's own keys when no screen is open, and holds the clipboard (each change prints one line).
package net.minecraft.client;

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

    public void keyPress(long window, int action, KeyEvent event) {
        Screen screen = minecraft.gui.screen();
        if (action == RELEASE) {
            if (screen != null) {
                screen.keyReleased(event);
            }
            return;
        }
        if (screen != null) {
            screen.keyPressed(event);
        } else if (event.isEscape() && minecraft.level != null) {
            minecraft.gui.setScreen(new PauseScreen(true));
        }
    }

    public void charTyped(long window, CharacterEvent event) {
        Screen screen = minecraft.gui.screen();
        if (screen != null) {
            screen.charTyped(event);
        }
    }
}

// Stand-in for Minecraft's KeyboardHandler: routes key presses and typed characters to the open screen, or to the
// game's own keys when no screen is open, and holds the clipboard (each change prints one line).
package net.minecraft.client;

import java.util.HashSet;
import java.util.Set;

import org.lwjgl.glfw.GLFW;

import net.minecraft.client.gui.screens.PauseScreen;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.debug.GameModeSwitcherScreen;
import net.minecraft.client.gui.screens.inventory.CreativeModeInventoryScreen;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.client.input.CharacterEvent;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.main.Console;
import net.minecraft.world.level.GameType;

public class KeyboardHandler {
    public static final int RELEASE = 0;
    public static final int PRESS = 1;

    private final Minecraft minecraft;
    private String clipboard = "";
    /** The keys held down (the stand-in's own record of presses and releases, where the game asks GLFW). */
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
        if (action == RELEASE) {
            keysDown.remove(event.key());
        } else {
            keysDown.add(event.key());
        }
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
        } else if (event.key() == GLFW.GLFW_KEY_F4 && isKeyDown(GLFW.GLFW_KEY_F3) && minecraft.gameMode != null) {
            minecraft.gui.setScreen(new GameModeSwitcherScreen());
        } else if (minecraft.options.keyInventory.matches(event) && minecraft.player != null) {
            minecraft.gui.setScreen(minecraft.gameMode.getPlayerMode() == GameType.CREATIVE
                    ? new CreativeModeInventoryScreen(minecraft.player, minecraft.level.enabledFeatures(), false)
                    : new InventoryScreen(minecraft.player));
        }
    }

    public void charTyped(long window, CharacterEvent event) {
        Screen screen = minecraft.gui.screen();
        if (screen != null) {
            screen.charTyped(event);
        }
    }
}

// Stand-in for Minecraft's KeyboardHandler: routes key presses and typed characters to the open screen, or to the
// game's own keys when no screen is open, and holds the clipboard (each change prints one line). F3 alone opens or
// closes the debug overlay when let go; held with another key it is a debug combination (its feedback prints one
// line).
package net.minecraft.client;

import net.minecraft.client.gui.components.debug.DebugScreenEntries;
import net.minecraft.client.gui.screens.PauseScreen;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.debug.DebugOptionsScreen;
import net.minecraft.client.input.CharacterEvent;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.main.Console;

import org.lwjgl.glfw.GLFW;

public class KeyboardHandler {
    public static final int RELEASE = 0;
    public static final int PRESS = 1;

    private final Minecraft minecraft;
    private String clipboard = "";
    private boolean debugKeyDown;
    private boolean handledDebugKey;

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
        if (event.key() == GLFW.GLFW_KEY_F3) {
            debugKeyDown = action != RELEASE;
            if (action == PRESS) {
                handledDebugKey = false;
            } else if (action == RELEASE && !handledDebugKey) {
                minecraft.debugEntries.toggleF3Visible();
            }
            return;
        }
        if (debugKeyDown && action == PRESS) {
            // F3 held with another key is a combination, not a toggle of the overlay
            handledDebugKey = true;
            if (handleDebugKeys(event)) {
                return;
            }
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
        } else if (minecraft.player != null) {
            for (int slot = 0; slot < 9; slot++) {
                if (minecraft.options.keyHotbarSlots[slot].matches(event)) {
                    minecraft.player.getInventory().setSelectedSlot(slot);
                }
            }
        }
    }

    /** A key pressed while F3 is held; true when it was a debug combination. */
    private boolean handleDebugKeys(KeyEvent event) {
        switch (event.key()) {
            case GLFW.GLFW_KEY_B -> debugFeedback("Hitboxes: "
                    + (minecraft.debugEntries.toggleStatus(DebugScreenEntries.ENTITY_HITBOXES) ? "shown" : "hidden"));
            case GLFW.GLFW_KEY_G -> debugFeedback("Chunk borders: "
                    + (minecraft.debugEntries.toggleStatus(DebugScreenEntries.CHUNK_BORDERS) ? "shown" : "hidden"));
            case GLFW.GLFW_KEY_F6 -> minecraft.gui.setScreen(new DebugOptionsScreen());
            default -> {
                return false;
            }
        }
        return true;
    }

    /** A debug combination's answer, in chat: printed as "debug MESSAGE". */
    private void debugFeedback(String message) {
        Console.event("debug " + message);
    }

    public void charTyped(long window, CharacterEvent event) {
        Screen screen = minecraft.gui.screen();
        if (screen != null) {
            screen.charTyped(event);
        }
    }
}

// Stand-in for Minecraft's KeyboardHandler: routes key presses and typed characters to the open screen, or to the
// game's own keys when no screen is open, and holds the clipboard (each change prints one line). F3 alone opens or
// closes the debug overlay when let go; held with another key it is a debug combination (its feedback prints one
// line; F3+Esc pauses without the menu).
package net.minecraft.client;

import java.util.HashSet;
import java.util.Set;

import org.lwjgl.glfw.GLFW;

import net.minecraft.client.gui.components.debug.DebugScreenEntries;
import net.minecraft.client.gui.screens.PauseScreen;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.debug.DebugOptionsScreen;
import net.minecraft.client.gui.screens.debug.GameModeSwitcherScreen;
import net.minecraft.client.gui.screens.friends.FriendsOverlayScreen;
import net.minecraft.client.gui.screens.inventory.CreativeModeInventoryScreen;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.client.gui.screens.social.SocialInteractionsScreen;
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
    private boolean debugKeyDown;
    private boolean handledDebugKey;

    public KeyboardHandler(Minecraft minecraft) {
        this.minecraft = minecraft;
    }

    public String getClipboard() {
        return clipboard;
    }

    /**
     * The text stays in this field and is echoed to the console. The real handler puts it on the
     * system clipboard through GLFW.
     */
    public void setClipboard(String text) {
        clipboard = text;
        Console.event("clipboard \"" + text + "\"");
    }

    public boolean isKeyDown(int key) {
        return keysDown.contains(key);
    }

    /**
     * The window argument is ignored. The real handler acts only on events from the client's own
     * window.
     */
    public void keyPress(long window, int action, KeyEvent event) {
        if (action == RELEASE) {
            keysDown.remove(event.key());
        } else {
            keysDown.add(event.key());
        }
        if (event.key() == GLFW.GLFW_KEY_F3) {
            debugKeyDown = action != RELEASE;
            if (action == PRESS) {
                handledDebugKey = false;
            } else if (action == RELEASE && !handledDebugKey) {
                minecraft.debugEntries.toggleF3Visible();
            }
            if (action != RELEASE) {
                return;
            }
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
        } else if (minecraft.level != null && (minecraft.options.keyChat.matches(event)
                || minecraft.options.keyCommand.matches(event))) {
            minecraft.openChatScreen(minecraft.options.keyCommand.matches(event) ? "/" : "");
        } else if (minecraft.level != null && minecraft.options.keySocialInteractions.matches(event)) {
            minecraft.gui.setScreen(new SocialInteractionsScreen(null));
        } else if (minecraft.level != null && minecraft.options.keyFriends.matches(event)) {
            minecraft.gui.setScreen(new FriendsOverlayScreen(null));
        } else if (minecraft.options.keyInventory.matches(event) && minecraft.player != null) {
            minecraft.gui.setScreen(minecraft.gameMode.getPlayerMode() == GameType.CREATIVE
                    ? new CreativeModeInventoryScreen(minecraft.player, minecraft.level.enabledFeatures(), false)
                    : new InventoryScreen(minecraft.player));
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
        // Only B, G, F4, F6 and Esc are combinations here. Other keys the game treats as
        // combinations, such as T or H, return false and fall through to the normal key handling.
        switch (event.key()) {
            case GLFW.GLFW_KEY_B -> debugFeedback("Hitboxes: "
                    + (minecraft.debugEntries.toggleStatus(DebugScreenEntries.ENTITY_HITBOXES) ? "shown" : "hidden"));
            case GLFW.GLFW_KEY_G -> debugFeedback("Chunk borders: "
                    + (minecraft.debugEntries.toggleStatus(DebugScreenEntries.CHUNK_BORDERS) ? "shown" : "hidden"));
            case GLFW.GLFW_KEY_F4 -> {
                if (minecraft.gameMode == null) {
                    return false;
                }
                minecraft.gui.setScreen(new GameModeSwitcherScreen());
            }
            case GLFW.GLFW_KEY_F6 -> minecraft.gui.setScreen(new DebugOptionsScreen());
            case GLFW.GLFW_KEY_ESCAPE -> {
                if (minecraft.level == null) {
                    return false;
                }
                // paused without the menu
                minecraft.gui.setScreen(new PauseScreen(false));
            }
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

    /**
     * The window argument is ignored here, unlike the real handler, which checks it.
     */
    public void charTyped(long window, CharacterEvent event) {
        Screen screen = minecraft.gui.screen();
        if (screen != null) {
            screen.charTyped(event);
        }
    }
}

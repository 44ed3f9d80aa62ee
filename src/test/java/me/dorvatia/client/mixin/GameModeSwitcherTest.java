/*
 * Checks the game mode switcher opened by F4 while F3 is held: which card starts selected, how the
 * pointer changes it, and that letting go of F3 sends the chosen mode as a chat command and closes
 * the screen.
 */
package me.dorvatia.client.mixin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import me.dorvatia.standin.Game;

import org.junit.jupiter.api.Test;

class GameModeSwitcherTest {
    /**
     * Expected packet lines for the two modes a test can end on.
     */
    private static final String CREATIVE = "packet ServerboundChatCommandPacket[command=gamemode creative]";
    private static final String ADVENTURE = "packet ServerboundChatCommandPacket[command=gamemode adventure]";

    @Test
    void hoveringACardSelectsItAndLettingGoOfF3SwitchesToIt() throws Exception {
        Game game = Game.shared();
        // adventure was played before survival, so the switcher opens on adventure
        game.send("gamemode adventure", "gamemode survival", "keydown F3", "key F4", "render");
        // Moving onto the first card after the switcher opened selects it.
        List<String> frame = game.frame("move 275 180");
        // the dim backdrop, then the creative card (the first of four 24px cards) hovered and selected
        assertTrue(frame.contains("fill 0 0 640 360 #66141414"), String.join("\n", frame));
        // The card spans x 263 to 287 (24 px) with its item 4 px in.
        assertTrue(frame.contains("item grass_block 267 172 16 16"));
        assertTrue(frame.contains("fill 263 168 287 192 #40DDEEFF"));
        assertTrue(frame.contains("fill 263 168 287 192 #40FFFFFF"));
        assertTrue(frame.contains("text 281 136 #BBDDEEFF \"Creative Mode\""));
        // Releasing F3 sends the command and leaves no screen open.
        assertEquals(List.of(CREATIVE, "screen none"), game.send("keyup F3"));
    }

    @Test
    void aMouseAlreadyRestingOnACardDoesNotSelectIt() throws Exception {
        Game game = Game.shared();
        // The pointer rests on the creative card before the switcher opens.
        game.send("gamemode adventure", "gamemode survival", "move 275 180", "keydown F3", "key F4");
        List<String> frame = game.frame();
        // The selection stays on adventure, the mode played before survival.
        assertTrue(frame.contains("text 278 136 #BBDDEEFF \"Adventure Mode\""), String.join("\n", frame));
        assertEquals(List.of(ADVENTURE, "screen none"), game.send("keyup F3"));
    }
}

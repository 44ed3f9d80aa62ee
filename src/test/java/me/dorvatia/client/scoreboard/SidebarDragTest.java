/*
 * Shows a sidebar, drags it by its title while chat is open and expects the title to move by the
 * drag, then clicks the reset pill and expects it back where it started; the finally removes the
 * sidebar so the shared game is left without one.
 */
package me.dorvatia.client.scoreboard;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import me.dorvatia.standin.Game;

import org.junit.jupiter.api.Test;

class SidebarDragTest {
    @Test
    void sidebarDragsWhileChatIsOpenAndTheResetPillPutsItBack() throws Exception {
        Game game = Game.shared();
        try {
            // 50 px wide at the right edge, halfway down: the title "Stats" centred at (598, 165)
            List<String> frame = game.frame("scoreboard Stats alpha beta");
            assertTrue(frame.contains("text 598 165 #FFDDEEFF \"Stats\""), String.join("\n", frame));
            frame = game.frame("open chat", "press 600 170", "drag 400 190", "release 400 190", "close");
            // The drag goes from (600, 170) to (400, 190), 200 left and 20 down, so the title at
            // (598, 165) ends at (398, 185).
            assertTrue(frame.contains("text 398 185 #FFDDEEFF \"Stats\""), String.join("\n", frame));
            frame = game.frame("open chat", "click 602 10");
            assertTrue(frame.contains("text 598 165 #FFDDEEFF \"Stats\""), String.join("\n", frame));
        } finally {
            game.send("scoreboard");
        }
    }
}

/*
 * Drives the offline login screen through Game's scripted commands and checks the session the game
 * reports afterwards. A nickname typed and confirmed with Done is the session only while the
 * multiplayer screen is open. The title screen brings back the default account. Each expected
 * session line holds a name and a UUID built from bytes.
 */
package me.dorvatia.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.UUID;

import me.dorvatia.standin.Game;

import org.junit.jupiter.api.Test;

class OfflineAccountTest {
    /**
     * The default account's UUID is built from the bare name, the nickname's from the name with
     * the OfflinePlayer: prefix; the expected lines depend on both forms.
     */
    private static final String PLAYER = "session Player " + UUID.nameUUIDFromBytes("Player".getBytes(StandardCharsets.UTF_8));
    private static final String STEVE = "session Steve "
            + UUID.nameUUIDFromBytes("OfflinePlayer:Steve".getBytes(StandardCharsets.UTF_8));

    @Test
    void theNicknameIsPlayedOnMultiplayerAndTheTitleScreenRestoresTheAccount() throws Exception {
        Game game = Game.shared();
        // the name field is 200x20 at (220, 100), Done at (220, 140)
        game.send("open me.dorvatia.client.OfflineLoginScreen", "click 320 110", "key A ctrl", "type Steve",
                "click 320 150");
        assertTrue(game.send("open multiplayer", "session").contains(STEVE));
        assertTrue(game.send("open title", "session").contains(PLAYER));
        // Once the title screen has restored the account, the nickname stays gone, even after
        // visiting multiplayer again.
        assertTrue(game.send("open select_world", "open multiplayer", "open select_world", "session").contains(PLAYER));
    }

    @Test
    void aBlankNicknameIsRefusedAndTheScreenStays() throws Exception {
        Game game = Game.shared();
        game.send("open title", "open me.dorvatia.client.OfflineLoginScreen", "click 320 110", "key A ctrl",
                "key BACKSPACE");
        // With the field emptied, a Done click only plays the button sound, and the session line
        // still names the default account, so nothing was applied.
        List<String> lines = game.send("click 320 150", "session");
        assertEquals(List.of("sound minecraft:ui.button.click pitch 1.0", PLAYER), lines);
    }
}

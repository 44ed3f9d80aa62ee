/*
 * Checks the mod's chat rendering as recorded draw lines: highlighted mentions, marked system
 * messages, a wider wrap width, links that open, the HUD fade and a history of more than a hundred
 * messages. Lines are 9 px apart, newest at the bottom.
 */
package me.dorvatia.client.chat;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import me.dorvatia.standin.Game;

import org.junit.jupiter.api.Test;

/**
 * The mod's chat drawing, in the HUD (newest line at y 311) and the chat screen (newest at 331).
 */
class ChatDrawingTest {
    @Test
    void mentionsAreHighlightedSystemMessagesMarkedLinesWrapWiderAndLinksOpen() throws Exception {
        Game game = Game.shared();
        String word54 = "x".repeat(54);
        List<String> frame = game.frame("chat system Server restarting", "chat " + word54,
                "chat hey PLAYER, @player and playerone https://e.com/a");
        // PLAYER and @player get gold bold whatever their case, while playerone stays plain
        // because it is not the whole word; the link is underlined.
        assertTrue(frame.contains("text 4 311 #FFFFFFFF shadow \"hey PLAYER, @player and playerone https://e.com/a\""
                + " \"hey \"[#FFD866,bold]\"PLAYER\"\", \"[#FFD866,bold]\"@player\"\" and playerone \""
                + "[underlined]\"https://e.com/a\""), String.join("\n", frame));
        // vanilla wraps at 320 px, 53 characters; the mod 6 px wider
        assertTrue(frame.contains("text 4 302 #FFFFFFFF shadow \"" + word54 + "\""));
        // The system message is third from the bottom, at 311 - 2 * 9 = 293, with its "› " marker
        // in a colour of its own.
        assertTrue(frame.contains("text 4 293 #FFFFFFFF shadow \"› Server restarting\" [#AACCFF]\"› \"\"Server restarting\""));

        // the link, 34 characters in, opens where the chat screen draws it
        assertTrue(game.send("open chat", "click 215 335").contains("link https://e.com/a"));

        // in the HUD the lines fade out after ten seconds
        frame = game.frame("close", "tick 200");
        assertFalse(frame.stream().anyMatch(line -> line.contains("Server restarting")), String.join("\n", frame));
    }

    @Test
    void historyKeepsMoreThanAHundredMessages() throws Exception {
        Game game = Game.shared();
        // The clear pill first empties the chat, so zebrafish becomes the oldest of 121 messages.
        game.send("open chat", "click 588 10", "close", "chat zebrafish");
        List<String> entries = new ArrayList<>();
        for (int i = 1; i <= 120; i++) {
            entries.add("chat entry " + i);
        }
        game.send(entries.toArray(String[]::new));
        // the thumb dragged to the top shows the oldest lines
        List<String> frame = game.frame("open chat", "press 335 339", "drag 335 100", "release 335 100", "type zebr");
        // With the thumb at the top, zebrafish is drawn at y 160 and entry 1 one line below it.
        assertTrue(frame.contains("text 4 160 #FFFFFFFF shadow \"zebrafish\""), String.join("\n", frame));
        assertTrue(frame.contains("text 4 169 #FFFFFFFF shadow \"entry 1\""));
        // and word completion still knows the oldest message's words
        assertTrue(frame.contains("text 38 347 #55AACCFF \"afish\""));
    }
}

/*
 * Drives the chat screen with scripted input and reads the results from drawn text lines and sent
 * packet lines. Suggestions, drafts, shortcuts, the emoji picker, the scrollbar and the clear pill
 * are checked by where text lands at the coordinates in the class comment. Tests that change the
 * chat visibility option or the sidebar restore them in a finally block, because later tests use
 * the same Game.
 */
package me.dorvatia.client.chat;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.stream.IntStream;

import me.dorvatia.standin.Game;

import org.junit.jupiter.api.Test;

/**
 * The chat screen as a player uses it. At 640x360 the chat box's text starts at (14, 347), the
 * pills sit at y 4 (clear 582, sidebar reset 596, word completion 610, emoji 624), and the newest
 * chat line at y 331.
 */
class ChatScreenTest {
    /**
     * Returns the index of the first text draw whose line ends with the quoted text, or -1. The
     * index also gives draw order, which the ranking test compares.
     */
    private static int indexOf(List<String> frame, String text) {
        for (int i = 0; i < frame.size(); i++) {
            if (frame.get(i).startsWith("text ") && frame.get(i).endsWith("\"" + text + "\"")) {
                return i;
            }
        }
        return -1;
    }

    @Test
    void inputBarHidesTheSlashShowsTheGhostSuggestionAndGreysADraft() throws Exception {
        Game game = Game.shared();
        // The typed slash is drawn apart in the accent colour at x 6, and the box text starts at
        // 14 without it; the ghost "ve" would complete "gi" to the known command give.
        List<String> frame = game.frame("commands give gamemode", "key SLASH", "type gi", "move 100 350");
        assertTrue(frame.contains("text 6 347 #FFAADDFF \"/\""), String.join("\n", frame));
        assertTrue(frame.contains("text 14 347 #FFE6E6E6 \"gi\""));
        assertTrue(frame.contains("text 26 347 #55AACCFF \"ve\""));
        assertTrue(frame.contains("cursor ibeam"));

        // Escape keeps the text; the chat key brings it back grey and italic until it is edited
        game.send("key BACKSPACE ctrl+shift", "type draft zz", "key ESCAPE");
        frame = game.frame("key T");
        assertTrue(frame.contains("text 14 347 #FFE6E6E6 \"draft zz\" [#AAAAAA,italic]\"draft zz\""),
                String.join("\n", frame));
        // Any edit ends the draft look, so the text is drawn plain again.
        assertTrue(game.frame("type !").contains("text 14 347 #FFE6E6E6 \"draft zz!\""));
    }

    @Test
    void doubleClickOnAWordsFirstLetterAfterAHiddenSlashSelectsThatWord() throws Exception {
        // "give me" is shown from x 14, so the "m" of "me" is at x 44
        List<String> frame = Game.shared().frame("key SLASH", "type give me", "click 45 350", "click 45 350", "type X");
        // The double click selects "me" and typing replaces it; the hidden slash must not shift
        // the word boundary by one character.
        assertTrue(frame.stream().anyMatch(line -> line.startsWith("text 14 347 #FFE6E6E6 \"give X\"")), String.join("\n", frame));
    }

    @Test
    void editingShortcutsUndoRedoSelectWordsAndDeleteTheLine() throws Exception {
        Game game = Game.shared();
        game.send("open chat", "type hello", "key BACKSPACE ctrl");
        // Ctrl+Backspace deleted the word; Ctrl+Z brings it back, and Ctrl+Shift+Z deletes it
        // again.
        assertTrue(game.frame("key Z ctrl").contains("text 14 347 #FFE6E6E6 \"hello\""));
        assertEquals(-1, indexOf(game.frame("key Z ctrl+shift"), "hello"));

        // Ctrl+Shift+Left selects the word before the caret, so typing replaces it
        assertTrue(game.frame("type one two", "key LEFT ctrl+shift", "type X").contains("text 14 347 #FFE6E6E6 \"one X\""));
        // Ctrl+Shift+Backspace removes the whole line, not just the last word.
        assertEquals(-1, indexOf(game.frame("key BACKSPACE ctrl+shift"), "one X"));
    }

    @Test
    void suggestionsRankPlayerNamesOverChatWordsOverTheWordListAndTabCycles() throws Exception {
        Game game = Game.shared();
        game.send("players Helmut", "chat hello helium");
        List<String> frame = game.frame("open chat", "type hel");
        int helmut = indexOf(frame, "Helmut");
        int hello = indexOf(frame, "hello");
        int helium = indexOf(frame, "helium");
        int help = indexOf(frame, "help");
        // Draw order gives the rank: the player name first, then words seen in chat, then the
        // built-in word list.
        assertTrue(helmut >= 0 && helmut < hello && hello < helium && helium < help, String.join("\n", frame));
        // The ghost shows the rest of the top-ranked Helmut, "mut", right after "hel".
        assertTrue(frame.contains("text 32 347 #55AACCFF \"mut\""));

        // The first Tab takes Helmut and the second moves on to hello, which Enter sends.
        List<String> sent = game.send("key TAB", "key TAB", "key ENTER");
        assertTrue(sent.contains("packet chat \"hello\""), String.join("\n", sent));

        // with word completion off (its pill), Tab completes player names only
        game.send("open chat", "click 616 10", "type hel");
        assertEquals(-1, indexOf(game.frame(), "hello"));
        // The last pill click turns word completion back on for the later tests.
        sent = game.send("key TAB", "key ENTER", "open chat", "click 616 10");
        assertTrue(sent.contains("packet chat \"Helmut\""), String.join("\n", sent));

        // The command completes from the command list, and the packet carries it without the
        // slash.
        sent = game.send("commands give", "close", "open chat", "type /gi", "key TAB", "key ENTER");
        assertTrue(sent.contains("packet command \"give\""), String.join("\n", sent));
    }

    @Test
    void emojiPickerOpensUnderThePillsPutsTheEmojiAtTheCaretAndClosesOnEscapeFirst() throws Exception {
        Game game = Game.shared();
        // the picker is right-aligned 4 px from the edge, 3 px under the pills: its first cell at (525, 22)
        game.send("open chat", "type ab", "key LEFT", "click 630 10", "click 530 27");
        // Escape first closes the picker, which is still open after the pick: the screen stays,
        // and the picker's ☻ cell is no longer drawn.
        List<String> sent = game.send("key ESCAPE", "render");
        assertFalse(sent.contains("screen none"));
        assertTrue(sent.contains("text 14 347 #FFE6E6E6 \"a☺b\""), String.join("\n", sent));
        assertEquals(-1, indexOf(sent, "☻"));

        // Ctrl+E reopens the picker, so one Escape closes the picker and a second one closes the
        // screen.
        assertTrue(game.frame("key E ctrl").contains("text 540 24 #FFFFFFFF \"☻\""));
        assertFalse(game.send("key ESCAPE").contains("screen none"));
        assertTrue(game.send("key ESCAPE").contains("screen none"));
    }

    @Test
    void clearPillWipesTheChatButKeepsTheSentMessages() throws Exception {
        Game game = Game.shared();
        game.send("open chat", "type remember me", "key ENTER", "chat wipe this");
        // Clearing drops the received line but keeps "remember me" in the sent history that UP
        // recalls.
        List<String> frame = game.frame("open chat", "click 588 10");
        assertEquals(-1, indexOf(frame, "wipe this"), String.join("\n", frame));
        assertTrue(game.frame("key UP").contains("text 14 347 #FFE6E6E6 \"remember me\""));
    }

    @Test
    void scrollbarTrackClickCentresTheThumbOnTheCursor() throws Exception {
        Game game = Game.shared();
        // with 200 lines or more the thumb is at most 18 px, so it can centre anywhere mid-track
        game.send(IntStream.range(0, 200).mapToObj(i -> "chat scroll line " + i).toArray(String[]::new));
        List<String> frame = game.frame("open chat", "click 335 250");
        String thumb = frame.stream().filter(line -> line.matches("fill 334 \\d+ 336 \\d+ #59FFFFFF"))
                .findFirst().orElseThrow(() -> new AssertionError(String.join("\n", frame)));
        String[] parts = thumb.split(" ");
        // The centre is the mean of the thumb's top and bottom y; one pixel of slack covers the
        // integer halving.
        int centre = (Integer.parseInt(parts[2]) + Integer.parseInt(parts[4])) / 2;
        assertTrue(Math.abs(centre - 250) <= 1, thumb);
    }

    @Test
    void rightClickOnAMessageCopiesItsText() throws Exception {
        Game game = Game.shared();
        // A right click on the line at y 331 copies its text and draws a "copied" note at the
        // right of that line.
        List<String> lines = game.send("chat copy this text", "open chat", "click 20 335 right", "render");
        assertTrue(lines.contains("clipboard \"copy this text\""), String.join("\n", lines));
        assertTrue(lines.contains("text 293 331 #FFAADDFF \"copied\""));
    }

    @Test
    void aHiddenSidebarLeavesTheClickToTheLinkUnderIt() throws Exception {
        Game game = Game.shared();
        game.send("chat see https://example.com/x here", "scoreboard Kills alice bob carol", "open chat", "render",
                "press 600 170", "drag 100 300", "release 100 300", "render", "scoreboard");
        try {
            assertTrue(game.send("click 100 331").contains("link https://example.com/x"));
        } finally {
            // The sidebar reset pill at x 596 puts the sidebar back for later tests.
            game.send("open chat", "click 602 10");
        }
    }

    @Test
    void enterOnTheEmptyBoxClosesTheChatUnderSystem() throws Exception {
        Game game = Game.shared();
        try {
            // Under system visibility, Enter on an empty box closes the screen.
            assertTrue(game.send("option chat_visibility system", "open chat", "key ENTER").contains("screen none"));
        } finally {
            game.send("option chat_visibility full");
        }
    }

    @Test
    void enterSendsOnlyWhatTheChatOptionAllows() throws Exception {
        Game game = Game.shared();
        String[] tries = {"open chat", "type hi", "key ENTER", "close", "open chat", "type /tp", "key ENTER", "close"};
        try {
            // the account's own restriction does not count, only the option
            game.send("option chat_visibility full", "account chat off");
            List<String> sent = game.send(tries);
            assertTrue(sent.contains("packet chat \"hi\"") && sent.contains("packet command \"tp\""), String.join("\n", sent));
            // System visibility lets commands through and blocks chat; hidden blocks both, so no
            // packet line appears.
            game.send("option chat_visibility system");
            sent = game.send(tries);
            assertTrue(!sent.contains("packet chat \"hi\"") && sent.contains("packet command \"tp\""), String.join("\n", sent));
            game.send("option chat_visibility hidden");
            sent = game.send(tries);
            assertTrue(sent.stream().noneMatch(line -> line.startsWith("packet ")), String.join("\n", sent));
        } finally {
            game.send("option chat_visibility full", "account chat on");
        }
    }
}

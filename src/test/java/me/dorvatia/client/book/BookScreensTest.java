/*
 * Plays the book editor and its signing screen with clicks and keys at the coordinates in the
 * class comment. It checks what is drawn and the edit-book packet sent on save or sign. Pages
 * travel as tag markup, so bold or colour is read straight off the packet text.
 */
package me.dorvatia.client.book;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.List;

import me.dorvatia.standin.Game;

import org.junit.jupiter.api.Test;

/**
 * The book editor and its signing screen as a player uses them. At 640x360 the panel is at (216, 2): the page's
 * text starts at (228, 40), the pills sit at y 21 (bold 228, colour 313, emoji 329, undo 382, redo 398), the page
 * pills at y 171 (back 342, on 398), "sign" and "done" at y 193 (x 228 and 322); the signing screen's "sign & close"
 * and "cancel" at y 125 (x 228 and 322).
 */
class BookScreensTest {
    /** What the edit-book packet sent among the lines carries after the slot: its pages and title. */
    private static String saved(List<String> lines) {
        // Cuts the first edit-book packet line from "pages=" on, so the assertions compare only
        // pages and title; null when no such packet was among the lines, as after a refused sign.
        return lines.stream().filter(line -> line.startsWith("packet ServerboundEditBookPacket["))
                .map(line -> line.substring(line.indexOf("pages="))).findFirst().orElse(null);
    }

    @Test
    void boldHiIsSavedAsMarkupAndReopensBold() throws Exception {
        Game game = Game.shared();
        // HOME with shift selects back to the start, so the bold pill at x 235 applies to all of
        // "Hi"; (360, 200) is inside the done button.
        List<String> sent = game.send("open book_edit", "type Hi", "key HOME shift", "click 235 28", "click 360 200");
        assertEquals("pages=[<b>Hi</b>], title=Optional.empty]", saved(sent), String.join("\n", sent));
        assertTrue(sent.contains("screen none"));

        // Using the held book must parse the saved markup back into a bold span; 9/1024 counts the
        // nine markup characters of <b>Hi</b>, not the two visible ones.
        List<String> frame = game.frame("use");
        assertTrue(frame.contains("text 228 40 #FFE6E6E6 \"Hi\" [bold]\"Hi\""), String.join("\n", frame));
        assertTrue(frame.contains("text 376 8 #88AACCFF \"9/1024\""));
        // The restyled editor draws neither the vanilla book texture nor the text field sprite.
        assertFalse(frame.stream().anyMatch(line -> line.contains("minecraft:textures/gui/book.png")
                || line.contains("minecraft:widget/text_field")));
    }

    @Test
    void pagesTurnByPillAndKeyAndEscapeClosesAnOpenPopupBeforeTheBook() throws Exception {
        Game game = Game.shared();
        // turning past the last page adds one
        List<String> frame = game.frame("open book_edit one two", "click 405 178", "click 405 178", "type three");
        assertTrue(frame.contains("text 368 174 #88AACCFF \"3/3\""), String.join("\n", frame));
        assertTrue(frame.contains("text 228 40 #FFE6E6E6 \"three\""));

        assertTrue(game.frame("key PAGE_UP").contains("text 228 40 #FFE6E6E6 \"two\""));
        assertEquals("pages=[one, two, three], title=Optional.empty]", saved(game.send("key S ctrl")));

        // Ctrl+E opens the emoji popup, and the first Escape closes only that, so no "screen none"
        // appears and the ☻ cell is gone.
        List<String> sent = game.send("key E ctrl", "key ESCAPE");
        assertFalse(sent.contains("screen none"), String.join("\n", sent));
        assertFalse(game.frame().stream().anyMatch(line -> line.endsWith("\"☻\"")));
        // The emoji pill reopens the popup, so two Escapes are needed: one for the popup, one that
        // saves and closes the book.
        sent = game.send("click 336 28", "key ESCAPE", "key ESCAPE");
        assertEquals("pages=[one, two, three], title=Optional.empty]", saved(sent), String.join("\n", sent));
        assertTrue(sent.contains("screen none"));
    }

    @Test
    void colourSwatchColoursTheSelectionAndUndoRedoStepThroughIt() throws Exception {
        Game game = Game.shared();
        // red is the 14th swatch, after "no colour": third row, second column
        List<String> frame = game.frame("open book_edit", "type ab", "key LEFT shift", "click 320 28", "click 334 71");
        assertTrue(frame.contains("text 228 40 #FFE6E6E6 \"ab\" \"a\"[#FF5555]\"b\""), String.join("\n", frame));
        // The undo pill at x 389 takes the colour back off "b", and the redo pill at x 405 puts it
        // back, so the saved markup keeps the red span.
        assertTrue(game.frame("click 389 28").contains("text 228 40 #FFE6E6E6 \"ab\""));
        game.send("click 405 28");
        assertEquals("pages=[a<#FF5555>b</#FF5555>], title=Optional.empty]", saved(game.send("click 360 200")));
    }

    @Test
    void anEditThatWouldTakeThePageOverItsLimitsIsRefused() throws Exception {
        Game game = Game.shared();
        // 1017 characters of markup; "xyz" fits, a bold "q" would need 8 more
        List<String> frame = game.frame("open book_edit " + "<b>a</b>a".repeat(113), "type xyz", "click 235 28", "type q");
        // 1017 + 3 = 1020 of 1024; a bold q would add <b>q</b>, 8 characters, for 1028, so the
        // keystroke is refused and no q is drawn.
        assertTrue(frame.contains("text 358 8 #88AACCFF \"1020/1024\""), String.join("\n", frame));
        assertFalse(frame.stream().anyMatch(line -> line.contains("q\"")));

        // 14 lines at most: the 14th Enter is refused
        String[] keys = new String[15];
        // Fourteen Enters would make 15 lines; with the 14th refused, "x" lands on the 14th line,
        // at 40 + 13 * 9 = 157.
        keys[0] = "open book_edit";
        Arrays.fill(keys, 1, 15, "key ENTER");
        game.send(keys);
        frame = game.frame("type x");
        assertTrue(frame.contains("text 228 157 #FFE6E6E6 \"x\""), String.join("\n", frame));
    }

    @Test
    void signingNeedsATitleCancelKeepsItAndEnterSignsWithIt() throws Exception {
        Game game = Game.shared();
        // The click at (270, 200) is sign, which opens the signing screen; "sign & close" with an
        // empty title then sends nothing and keeps the screen.
        game.send("open book_edit Hello", "click 270 200");
        List<String> sent = game.send("click 270 132");
        assertNull(saved(sent), String.join("\n", sent));
        assertFalse(sent.contains("screen none"));

        // Cancel at (360, 132) returns to the editor. Opening the signing screen again shows the
        // typed title kept, and Enter then signs with it.
        assertTrue(game.send("type My Book", "click 360 132").contains("screen BookEditScreen"));
        List<String> frame = game.frame("click 270 200");
        assertTrue(frame.contains("text 228 47 #FFE6E6E6 \"My Book\""), String.join("\n", frame));
        sent = game.send("key ENTER");
        assertEquals("pages=[Hello], title=Optional[My Book]]", saved(sent), String.join("\n", sent));
        assertTrue(sent.contains("screen none"));
    }
}

/*
 * Checks the flat restyle of vanilla widgets by matching the draw lines Game reports for one
 * frame. It covers button fills with a one-pixel top edge in place of sprites, accent colours on
 * hover and focus, and a selected slider's value fill. It also covers the text field panel and the
 * slim scrollbar. Each test states the widget's bounds, so the expected fill rectangles can be
 * read off them.
 */
package me.dorvatia.client.button;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import me.dorvatia.client.social.PauseMenuTest;
import me.dorvatia.standin.Game;

import org.junit.jupiter.api.Test;

class WidgetRestyleTest {
    @Test
    void pauseMenuButtonsAreFlatAndItsTextHasNoShadow() throws Exception {
        List<String> frame = Game.shared().frame("open pause");
        // "Back to Game" is 204x20 at (218, 98): the idle flat look in place of the vanilla sprite
        assertTrue(frame.contains("fill 218 98 422 118 #0AFFFFFF"), String.join("\n", frame));
        assertTrue(frame.contains("fill 218 98 422 99 #33FFFFFF"));
        // The label is centred on x 320 and drawn in white without a shadow.
        assertTrue(frame.contains("text 284 104 #FFFFFFFF \"Back to Game\""));
        assertFalse(frame.stream().anyMatch(line -> line.startsWith("sprite minecraft:widget/button")));
        // No drawn text in the frame may carry the shadow flag.
        assertFalse(frame.stream().anyMatch(line -> line.contains(" shadow ")));
    }

    @Test
    void hoveredButtonGetsTheAccentOutlineAndGlow() throws Exception {
        List<String> frame = Game.shared().frame("open pause", "move 300 108");
        assertTrue(frame.contains("fill 218 98 422 118 #22AADDFF"), String.join("\n", frame));
        assertTrue(frame.contains("fill 218 98 422 99 #99CCEEFF"));
        // The glow is a ring one pixel outside the button, starting at (217, 97); only its
        // position is checked.
        assertTrue(frame.stream().anyMatch(line -> line.startsWith("fill 217 97 423 98 ")));
    }

    @Test
    void sliderUnlockedFromTheKeyboardIsDrawnSelectedWithItsValueFill() throws Exception {
        // Tab focuses the FOV slider (150 wide at (165, 42)), Enter unlocks it, Right moves it one step
        List<String> frame = Game.shared().frame("open options", "key TAB", "key ENTER", "key RIGHT");
        // Right moved the value one step to 71. The value fill runs from 166, one pixel inside the
        // slider, to 241; the handle is the 8-px fill at 237..245. The outline's top line at y 41
        // reaches one pixel past each side.
        assertTrue(frame.contains("text 219 48 #FFFFFFFF \"FOV: 71\""), String.join("\n", frame));
        assertTrue(frame.contains("fill 166 43 241 61 #1AAADDFF"));
        assertTrue(frame.contains("fill 237 42 245 62 #2AAADDFF"));
        assertTrue(frame.contains("fill 164 41 316 42 #66AADDFF"));
    }

    @Test
    void reportCommentsBoxGetsTheFieldPanelAccentedWhenFocused() throws Exception {
        Game game = Game.shared();
        game.send("friends alex");
        PauseMenuTest.openList(game, 0);
        // alex's row, its report action, the chat report: its comments box is 280x80 at (180, 230)
        List<String> frame = game.frame("click 40 75", "click 170 120", "click 300 170", "click 320 250");
        // A dark panel replaces the text field sprite, and focus shows as a one-pixel accent strip
        // along its top edge.
        assertTrue(frame.contains("fill 180 230 460 310 #80000000"), String.join("\n", frame));
        assertTrue(frame.contains("fill 180 230 460 231 #99CCEEFF"));
        assertFalse(frame.stream().anyMatch(line -> line.startsWith("sprite minecraft:widget/text_field")));
    }

    @Test
    void scrollListGetsTheSlimScrollbar() throws Exception {
        List<String> frame = Game.shared().frame("size 427 240", "open options", "click 150 100", "move 0 0");
        // the video settings list scrolls at this size: a faint track at the bar's column, the scroller over it
        assertTrue(frame.contains("fill 377 32 383 208 #14FFFFFF"), String.join("\n", frame));
        assertTrue(frame.stream().anyMatch(line -> line.matches("fill 377 32 383 \\d+ #40FFFFFF")));
        assertFalse(frame.stream().anyMatch(line -> line.startsWith("sprite minecraft:widget/scroller")));
    }
}

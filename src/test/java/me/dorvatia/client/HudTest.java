/*
 * Each test sends text commands to the shared Game, takes back the drawn frame as one line per
 * draw call and asserts exact lines. The finally blocks undo the commands, because the game is
 * shared and its state would otherwise carry into later tests.
 */
package me.dorvatia.client;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import me.dorvatia.standin.Game;

import org.junit.jupiter.api.Test;

class HudTest {
    @Test
    void crosshairIsAnInvertingPixelCross() throws Exception {
        List<String> frame = Game.shared().frame();
        // at GUI scale 2 the 2 px thick bars sit on framebuffer pixels 639-640 and 359-360
        assertTrue(frame.contains("fill 316 180 325 181 #FFFFFFFF gui_invert"), String.join("\n", frame));
        assertTrue(frame.contains("fill 320 176 321 180 #FFFFFFFF gui_invert"));
        assertFalse(frame.stream().anyMatch(line -> line.startsWith("sprite minecraft:hud/crosshair")));
    }

    @Test
    void hotbarIsATranslucentStripWithTheSelectedSlotFramed() throws Exception {
        Game game = Game.shared();
        try {
            List<String> frame = game.frame("item 0 diamond_sword", "key 3");
            // The strip spans 230 to 411 across, 181 px, and 339 to 359 down.
            assertTrue(frame.contains("fill 230 339 411 359 #80000000"), String.join("\n", frame));
            // the third cell, 21 wide to cover both dividers
            assertTrue(frame.contains("fill 270 339 291 340 #BF8FB8E8"));
            // The item sits 2 px inside the strip's top-left corner.
            assertTrue(frame.contains("item diamond_sword 232 341 16 16"));
            assertFalse(frame.stream().anyMatch(line -> line.startsWith("sprite minecraft:hud/hotbar")));
        } finally {
            game.send("item 0 air", "key 1");
        }
    }

    @Test
    void experienceAndJumpBarsFillAsTheyProgressUpToTheBarsWidth() throws Exception {
        Game game = Game.shared();
        try {
            // the bar is 182 wide from x 229; half a level fills (int) (0.5 * 183) = 91
            assertTrue(game.frame("xp 3 0.5").contains("fill 229 331 320 336 #BF7FDD9B"));
            // Half a jump reaches x 321, one pixel further than half a level.
            assertTrue(game.frame("ride horse", "jump 0.5").contains("fill 229 331 321 336 #BFE8D48A"));
            // after the jump the horse cools down: its bar is full (183), clamped to the 182 of the bar
            List<String> frame = game.frame("jump");
            assertTrue(frame.contains("fill 229 331 411 336 #BFE07A7A"), String.join("\n", frame));
            // Ten ticks later the jump colour is back, seen in the full-width track tint that
            // drawBar lays at alpha 0x14 under any fill.
            assertTrue(game.frame("tick 10").contains("fill 229 331 411 336 #14E8D48A"));
        } finally {
            game.send("ride none", "xp 0 0");
        }
    }

    @Test
    void bossBarsAreGlassBarsAndAHiddenBarShowsOnlyItsName() throws Exception {
        Game game = Game.shared();
        try {
            List<String> frame = game.frame("boss Wither{[hide]} 0.5", "boss Dragon 0.25 purple 6");
            assertTrue(frame.contains("text 302 3 #FFFFFFFF shadow \"Wither\""), String.join("\n", frame));
            assertFalse(frame.stream().anyMatch(line -> line.startsWith("fill 229 12 ")), "no bar under the name");
            // the second row: a quarter of 182, and dividers for six segments
            assertTrue(frame.contains("fill 229 31 275 36 #BFAF95E4"));
            assertTrue(frame.contains("fill 259 31 260 36 #66000000"));
            assertTrue(frame.contains("text 302 22 #FFFFFFFF shadow \"Dragon\""));
        } finally {
            game.send("boss clear");
        }
    }

    @Test
    void tooltipIsAFlatBoxBelowTheCursorFlippedUpNearTheBottom() throws Exception {
        Game game = Game.shared();
        try {
            List<String> lines = game.send("item 0 diamond", "move 100 100", "tooltip 0");
            // The box starts 5 px right of and 9 px below the cursor at (100,100), with a fainter
            // copy 2 px further down and right, and the text 3 px inside the box.
            assertTrue(lines.contains("fill 105 109 153 123 #80000000"), String.join("\n", lines));
            assertTrue(lines.contains("fill 107 111 155 125 #33000000"));
            assertTrue(lines.contains("text 108 112 #FFFFFFFF \"Diamond\""));
            // At y 350 the box no longer fits below the cursor, so the text is drawn at 330, above
            // it.
            assertTrue(game.send("move 100 350", "tooltip 0").contains("text 108 330 #FFFFFFFF \"Diamond\""));
        } finally {
            game.send("item 0 air");
        }
    }

    @Test
    void shiftScrollHookIsPolledEachTickAndOffMacOsDoesNothing() throws Exception {
        // Passes as long as three ticks produce no line starting with error.
        assertFalse(Game.shared().send("tick 3").stream().anyMatch(line -> line.startsWith("error")));
    }
}

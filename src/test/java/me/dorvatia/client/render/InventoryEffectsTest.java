/*
 * Checks the restyled inventories, their effect list and the HUD's effect boxes by frame lines
 * from the shared game. FIVE_EFFECTS makes the window 100 px high so the list overflows and
 * scrolls, and assertScrolled reads the scroll from the first effect's time and the thumb's
 * position. Tests clear the effects at the end so later tests start with none.
 */
package me.dorvatia.client.render;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import me.dorvatia.standin.Game;

import org.junit.jupiter.api.Test;

class InventoryEffectsTest {
    // Five effects of 30 s to 150 s, in a window 100 px high: 140 px of list in 88, so 52 px of scroll and a
    // 55 px thumb on the track at x 636, from y 6. The first effect's time is drawn 7 px below its box.
    private static final String[] FIVE_EFFECTS = {"size 640 100", "effect speed 1 30", "effect haste 0 60",
            "effect strength 0 90", "effect poison 0 120", "effect slowness 0 150"};

    private static boolean has(List<String> frame, String regex) {
        return frame.stream().anyMatch(line -> line.matches(regex));
    }

    /** The first effect's time at y, and the scroll thumb from thumbY. */
    private static void assertScrolled(List<String> frame, int y, int thumbY) {
        // The time's x is left free; only its y shows the scroll.
        assertTrue(has(frame, "text \\d+ " + y + " #88AACCFF \"0:30\""), String.join("\n", frame));
        // The thumb is 55 px tall, so it spans thumbY to thumbY + 55.
        assertTrue(frame.contains("fill 636 " + thumbY + " 639 " + (thumbY + 55) + " #FFFFFFFF"));
    }

    @Test
    void theSurvivalInventoryIsRestyledAndOpensWithTheInventoryKey() throws Exception {
        Game game = Game.shared();
        List<String> opened = game.send("gamemode survival", "key E");
        assertTrue(opened.contains("screen InventoryScreen"), String.join("\n", opened));
        List<String> frame = game.frame("move 300 200");
        assertTrue(frame.contains("fill 232 97 408 263 #18000000"), String.join("\n", frame));
        assertTrue(frame.contains("text 297 101 #BBDDEEFF \"inventory\""));
        assertTrue(frame.contains("text 370 127 #BBDDEEFF x1.5 \"→\""));
        assertTrue(has(frame, "entity Player 255 100 50 78 size 30 look .*"));
        assertFalse(has(frame, ".*inventory\\.png.*|.*\"Crafting\""));
    }

    @Test
    void theSurvivalInventoryEffectListScrollsWithTheWheelAndItsThumb() throws Exception {
        Game game = Game.shared();
        game.send("effect clear", "open inventory", "render");
        game.send(FIVE_EFFECTS);
        // Unscrolled: the box at y 6 puts the time at 13, and the thumb is at the top.
        assertScrolled(game.frame(), 13, 6);
        // One notch scrolls 14 px: the time goes 13 to -1 and the thumb moves 14 × 33 / 52 ≈ 8 px
        // (33 px of travel from y 6 to 39 for 52 px of scroll), to 14.
        assertScrolled(game.frame("scroll 600 50 0 -1"), -1, 14);
        // the thumb dragged past the end of the track: scrolled to the end
        assertScrolled(game.frame("press 637 20", "drag 637 100", "release 637 100"), -39, 39);
        game.send("effect clear");
    }

    @Test
    void theCreativeEffectListJumpsToAClickOnItsTrack() throws Exception {
        Game game = Game.shared();
        game.send("effect clear", "gamemode creative", "open creative");
        game.send(FIVE_EFFECTS);
        game.send("click 637 90");
        // A click near the track's bottom jumps to the end, the same place the drag reached.
        assertScrolled(game.frame(), -39, 39);
        game.send("effect clear", "key ESCAPE");
    }

    @Test
    void theHudShowsThreeEffectBoxesAndGroupsTheRestUnlessAScreenListsThem() throws Exception {
        Game game = Game.shared();
        game.send("effect clear", "effect speed 0 10", "effect slowness 0 20", "effect haste 0 30",
                "effect strength 0 40", "effect jump_boost 0 50", "effect regeneration 0 60",
                "effect fire_resistance 0 70", "effect night_vision 0 80");
        List<String> hud = game.frame();
        // Full 18 px boxes for the first and third effects, at y 7 and 63.
        assertTrue(hud.contains("sprite minecraft:mob_effect/speed 7 7 18 18"), String.join("\n", hud));
        assertTrue(hud.contains("sprite minecraft:mob_effect/haste 7 63 18 18"));
        // Later effects shrink to 8 px icons.
        assertTrue(hud.contains("sprite minecraft:mob_effect/strength 7 91 8 8"));
        assertTrue(hud.contains("sprite minecraft:mob_effect/regeneration 7 101 8 8"));
        // "+2" counts the effects grouped rather than drawn.
        assertTrue(hud.contains("text 18 103 #88AACCFF x0.5 \"+2\""));
        // No 18 px box is drawn at y 4.
        assertFalse(has(hud, "sprite minecraft:mob_effect/\\S+ \\d+ 4 18 18"));
        // With the inventory open its list shows the effects, so the HUD boxes are not drawn.
        assertFalse(has(game.frame("open inventory"), "sprite minecraft:mob_effect/\\S+ 7 7 18 18"));
        game.send("effect clear");
    }

    @Test
    void theChestDispenserAndCraftingTableGetTheirLabels() throws Exception {
        Game game = Game.shared();
        // Each case pairs a block to open with the expected title line's y, colour and text.
        String[][] cases = {{"crafting_table", "103 #BBDDEEFF \"crafting\""}, {"chest", "102 #BBDDEEFF \"chest\""},
                {"dispenser", "103 #BBDDEEFF \"dispenser\""}};
        for (String[] c : cases) {
            List<String> frame = game.frame("open " + c[0]);
            assertTrue(frame.contains("text 240 " + c[1]), c[0] + ":\n" + String.join("\n", frame));
            assertTrue(frame.contains("text 240 171 #BBDDEEFF \"inventory\""), c[0]);
            // No text is drawn in #FF404040.
            assertFalse(has(frame, "text .* #FF404040 .*"), c[0]);
        }
        // The crafting table's arrow is drawn at scale x2.
        assertTrue(game.frame("open crafting_table").contains("text 326 133 #BBDDEEFF x2 \"→\""));
    }
}

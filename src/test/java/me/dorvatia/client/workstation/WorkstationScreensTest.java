/*
 * Opens the crafter, cartography table, smithing table and loom screens in the shared game and
 * checks them in two ways. The printed frames must draw plain fills, text, maps, banners and an
 * armor stand instead of each screen's texture. Clicks must send the expected container packets.
 * packets keeps only a reply's "packet " lines, and has tests a frame's lines against a regex.
 * Every coordinate counts from the 176x166 image at (232, 97).
 */
package me.dorvatia.client.workstation;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Collections;
import java.util.List;

import me.dorvatia.standin.Game;

import org.junit.jupiter.api.Test;

class WorkstationScreensTest {
    // At 640x360 a 176x166 image sits at (232, 97).

    private static List<String> packets(List<String> lines) {
        return lines.stream().filter(line -> line.startsWith("packet ")).toList();
    }

    private static boolean has(List<String> frame, String regex) {
        // The match is on the whole line, so patterns use .* to match part of one.
        return frame.stream().anyMatch(line -> line.matches(regex));
    }

    @Test
    void crafterSlotClickedEmptyIsDisabledAndDrawnRed() throws Exception {
        Game game = Game.shared();
        // Slot 0's top-left is at (258, 114), which is the image at (232, 97) plus (26, 17);
        // clicking it while empty sends exactly one packet.
        List<String> click = packets(game.send("open crafter", "click 259 114"));
        assertEquals(1, click.size());
        // newState=false marks the slot as disabled.
        assertTrue(click.get(0).matches("packet ServerboundContainerSlotStateChangedPacket\\[slotId=0, "
                + "containerId=\\d+, newState=false]"), click.get(0));
        List<String> frame = game.frame();
        // A translucent red fill covers the disabled 16-pixel slot, while the next slot, 18 to the
        // right, keeps the faint white fill.
        assertTrue(frame.contains("fill 258 114 274 130 #28FF5555"), String.join("\n", frame));
        assertTrue(frame.contains("fill 276 114 292 130 #0AFFFFFF"));
        // The panel fill spans the whole 176x166 image, from x 232 to 408 and y 97 to 263.
        assertTrue(frame.contains("fill 232 97 408 263 #18000000"));
        assertFalse(has(frame, ".*crafter/disabled_slot.*|.*crafter\\.png.*"));
        assertTrue(frame.contains("text 263 118 #88FF8888 \"\u00D7\""));
        // A second click sends newState=true, and the slot gets the white fill back.
        assertTrue(packets(game.send("click 259 114")).get(0).endsWith("newState=true]"));
        assertTrue(game.frame().contains("fill 258 114 274 130 #0AFFFFFF"));
    }

    @Test
    void poweredCrafterTintsItsBorderAndResult() throws Exception {
        Game game = Game.shared();
        game.send("open crafter");
        // The warm tint is absent until the crafter is powered.
        assertFalse(has(game.frame(), ".*#33FFDD88"));
        List<String> frame = game.frame("crafter powered on");
        // A 1-pixel line along the image's top, y 97 to 98; the result slot at (366, 132) gets the
        // same tint.
        assertTrue(frame.contains("fill 232 97 408 98 #33FFDD88"), String.join("\n", frame));
        assertTrue(frame.contains("fill 366 132 382 148 #33FFDD88"));
    }

    @Test
    void cartographyTableShowsTheMapInItsPreview() throws Exception {
        List<String> frame = Game.shared().frame("open cartography_table", "map 0 1");
        assertTrue(frame.contains("fill 232 97 408 263 #18000000"), String.join("\n", frame));
        // The preview frame is 66 pixels square from (299, 110); the map is inset 5 on each side,
        // so it starts at 304 and is 66 - 10 = 56 wide.
        assertTrue(frame.contains("fill 299 110 365 176 #14000000"));
        assertTrue(has(frame, "map #\\d+ 304 115 56 56"));
        assertFalse(has(frame, ".*cartography_table\\.png.*"));
    }

    @Test
    void cartographyPreviewCopiesTwiceAndCrossesOutAnEnlargementPastTheLastScale() throws Exception {
        Game game = Game.shared();
        List<String> copy = game.frame("open cartography_table", "map 0 0", "slot 1 map");
        // Copying draws two 50-pixel maps offset by 6 in x and y, at (309, 114) and (303, 120).
        assertTrue(has(copy, "map #\\d+ 309 114 50 50"), String.join("\n", copy));
        assertTrue(has(copy, "map #\\d+ 303 120 50 50"));
        assertTrue(copy.contains("text 372 85 #BBDDEEFF \"copy\""));
        // Paper in slot 1 changes the label from copy to enlarge.
        List<String> enlarge = game.frame("slot 1 paper");
        assertTrue(enlarge.contains("text 363 85 #BBDDEEFF \"enlarge\""), String.join("\n", enlarge));
        List<String> tooLarge = game.frame("map 0 4");
        // With "map 0 4" a double-size cross replaces the enlarge label, over a red fill 64 pixels
        // square inside the preview frame.
        assertTrue(tooLarge.contains("text 326 136 #CCFF5555 x2 \"\u2715\""), String.join("\n", tooLarge));
        assertTrue(tooLarge.contains("fill 300 111 364 175 #33FF5555"));
        assertFalse(has(tooLarge, ".*\"enlarge\""));
    }

    @Test
    void smithingTableIsRestyledAndItsArmorStandTurnsWithADrag() throws Exception {
        Game game = Game.shared();
        List<String> frame = game.frame("open smithing_table", "slot 1 diamond_helmet", "move 370 130");
        assertTrue(frame.contains("fill 232 97 408 263 #18000000"), String.join("\n", frame));
        assertTrue(frame.contains("text 240 103 #BBDDEEFF \"smithing table\""));
        assertTrue(frame.contains("text 240 169 #BBDDEEFF \"inventory\""));
        assertTrue(has(frame, "sprite minecraft:item/empty_slot_smithing_template_.* 240 145 16 16"));
        assertTrue(frame.contains("text 378 142 #FFFFFFFF \"Drag to rotate\""));
        assertFalse(has(frame, ".*smithing\\.png.*|.*\"Upgrade Gear\""));
        String stand = frame.stream().filter(line -> line.startsWith("entity Armor Stand 348 113 54 56 size 22.0 yaw "))
                .findFirst().orElseThrow();
        assertTrue(stand.endsWith(" head diamond_helmet"), stand);
        // Split on spaces, the entity line has ten tokens from "entity" to "yaw", so the yaw value
        // is at index 10.
        int yaw = Integer.parseInt(stand.split(" ")[10]);
        // The drag moves 10 right and 200 up; yaw drops by the 10, and the pitch reads 60.
        List<String> dragged = game.frame("press 370 130", "drag 380 -70", "release 380 -70");
        assertTrue(dragged.contains("entity Armor Stand 348 113 54 56 size 22.0 yaw " + (yaw - 10)
                + " pitch 60 head diamond_helmet"), String.join("\n", dragged));
    }

    // The loom's pattern grid: 4 columns of 14-pixel cells from (292, 110), four rows in view; its scroll bar at
    // x 351-357. The stand-in's loom makes 20 patterns, so the grid scrolls by one row.

    @Test
    void loomPatternClickedGoesOnTheBannerInThePreview() throws Exception {
        Game game = Game.shared();
        game.frame("open loom"); // the grid's scroll is kept until a frame shows no grid
        List<String> frame = game.frame("slot 0 red_banner", "slot 1 blue_dye");
        assertTrue(frame.contains("fill 232 97 408 263 #18000000"), String.join("\n", frame));
        // Cells are 14 wide from x 292, so the second cell starts at 306, and its banner icon is
        // drawn 4 in, at 310.
        assertTrue(frame.contains("banner gray 310 112 5 10 square_bottom_right white"));
        assertFalse(has(frame, ".*loom\\.png.*"));
        // (311, 117) is in column 1 of the top row, so the button id is 1.
        List<String> click = game.send("click 311 117");
        assertTrue(has(click, "packet ServerboundContainerButtonClickPacket\\[containerId=\\d+, buttonId=1]"),
                String.join("\n", click));
        assertTrue(click.contains("sound minecraft:ui.loom.select_pattern pitch 1.0"));
        List<String> picked = game.frame();
        // The picked cell, x 306 to 320, is highlighted.
        assertTrue(picked.contains("fill 306 110 320 124 #3340A0D0"), String.join("\n", picked));
        // The preview banner now carries the pattern in the dye's colour.
        assertTrue(picked.contains("banner red 380 116 13 26 square_bottom_right blue"));
        assertTrue(picked.contains("item red_banner 375 154 16 16"));
    }

    @Test
    void loomGridScrollsByWheelAndByDraggingItsBar() throws Exception {
        Game game = Game.shared();
        game.frame("open loom"); // the grid's scroll is kept until a frame shows no grid
        game.send("slot 0 white_banner", "slot 1 black_dye", "scroll 320 140 0 -1");
        // 30 renders let the smooth scroll settle.
        game.send(Collections.nCopies(30, "render").toArray(String[]::new));
        List<String> scrolled = game.frame();
        assertTrue(scrolled.contains("banner gray 296 112 5 10 stripe_bottom white"), String.join("\n", scrolled));
        // At the bottom, the 45-high thumb spans y 121 to 166, 11 below its top place.
        assertTrue(scrolled.contains("fill 351 121 357 166 #55FFFFFF"));
        // The top-left cell now holds row 1, so its id is 1 × 4 columns + 0 = 4.
        assertTrue(has(game.send("click 297 117"), "packet ServerboundContainerButtonClickPacket.*buttonId=4]"));
        // A press at y 111 and a drag to 112 bring the thumb back to the top.
        game.send("press 352 111", "drag 352 112");
        List<String> top = game.frame();
        assertTrue(top.contains("banner gray 296 112 5 10 square_bottom_left white"), String.join("\n", top));
        // While it is held, the thumb is drawn brighter, #88 instead of #55.
        assertTrue(top.contains("fill 351 110 357 155 #88FFFFFF"));
        // Dragging to 170, past the end of the track, scrolls back to the last row.
        game.send("drag 352 170", "release 352 170");
        assertTrue(game.frame().contains("banner gray 296 112 5 10 stripe_bottom white"));
    }
}

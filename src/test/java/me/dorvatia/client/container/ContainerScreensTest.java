/*
 * Opens container screens through Game and checks the restyled panel, labels and separator, and
 * the anvil's rename box with the packets it sends. It also checks the blast furnace's flame and
 * cook bar, and the mount screens' ghost slots and preview. All coordinates follow a 176x166 image
 * at (232, 97) in a 640x360 window. packets keeps only sent packet lines, and has matches whole
 * drawn lines against a regular expression.
 */
package me.dorvatia.client.container;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import me.dorvatia.standin.Game;

import org.junit.jupiter.api.Test;

class ContainerScreensTest {
    // At 640x360 a 176x166 image sits at (232, 97); the anvil's rename box spans x 242-398, y 117-131.
    private static final String CLICK_END_OF_NAME_BOX = "click 390 124";

    private static List<String> packets(List<String> lines) {
        return lines.stream().filter(line -> line.startsWith("packet ")).toList();
    }

    private static boolean has(List<String> frame, String regex) {
        return frame.stream().anyMatch(line -> line.matches(regex));
    }

    @Test
    void anvilIsRestyledAndTypingANewNameSendsIt() throws Exception {
        Game game = Game.shared();
        game.send("open anvil", "slot 0 diamond_sword", "name 0 Bob", CLICK_END_OF_NAME_BOX);
        List<String> typed = game.send("type s");
        // Each edit that changes the name sends the whole new name.
        assertEquals(List.of("packet ServerboundRenameItemPacket[name=Bobs]"), packets(typed));
        List<String> frame = game.frame();
        // The panel fill covers the whole image, 232..408 by 97..263; the focused box gets a dark
        // fill and an accent strip along its top.
        assertTrue(frame.contains("fill 232 97 408 263 #18000000"), String.join("\n", frame));
        assertTrue(frame.contains("text 240 103 #BBDDEEFF \"repair & name\""));
        assertTrue(frame.contains("fill 242 117 398 131 #66000000"));
        assertTrue(frame.contains("fill 242 117 398 118 #509BC8FF"));
        assertTrue(frame.contains("text 246 120 #FFE6E6E6 \"Bobs\""));
        assertFalse(has(frame, ".*anvil\\.png.*"));
    }

    @Test
    void anvilRenameRules() throws Exception {
        Game game = Game.shared();
        // an item with no custom name: its default name in the box means no rename
        assertEquals(List.of(), packets(game.send("open anvil", "slot 0 diamond_sword")));
        game.send(CLICK_END_OF_NAME_BOX);
        // The box starts with the default name, so typing x renames to "Diamond Swordx"; Backspace
        // brings the default name back, which is sent as an empty name.
        assertEquals(List.of("packet ServerboundRenameItemPacket[name=Diamond Swordx]"), packets(game.send("type x")));
        assertEquals(List.of("packet ServerboundRenameItemPacket[name=]"), packets(game.send("key BACKSPACE")));
        // a changed slot 0 refills the box; retyping the same name sends nothing
        assertEquals(List.of("packet ServerboundRenameItemPacket[name=Bob]"), packets(game.send("name 0 Bob")));
        assertTrue(game.frame().contains("text 246 120 #FFE6E6E6 \"Bob\""));
        // Shift+Left selects the last b, and typing b puts the same letter back; the name is
        // unchanged, so no packet goes out.
        assertEquals(List.of(), packets(game.send(CLICK_END_OF_NAME_BOX, "key LEFT shift", "type b")));
        // while focused, E stays in the box and Escape only drops the focus
        List<String> keys = game.send("key E", "key ESCAPE");
        assertFalse(keys.contains("screen none"), String.join("\n", keys));
        // The top strip back in faint white shows the box lost focus.
        assertTrue(game.frame().contains("fill 242 117 398 118 #33FFFFFF"));
        // a click outside the box drops the focus and goes on to the slot under it (the first of the hotbar)
        List<String> click = packets(game.send(CLICK_END_OF_NAME_BOX, "click 245 245"));
        assertEquals(1, click.size(), String.join("\n", click));
        // Slot 30 follows the anvil's three slots and the 27 main inventory slots, so it is the
        // first hotbar slot.
        assertTrue(click.get(0).matches("packet ServerboundContainerClickPacket\\[containerId=\\d+, slotNum=30, "
                + "buttonNum=0, clickType=PICKUP]"), click.get(0));
        assertTrue(game.frame().contains("fill 242 117 398 118 #33FFFFFF"));
        // With the focus gone, Escape closes the screen.
        assertTrue(game.send("key ESCAPE").contains("screen none"));
    }

    @Test
    void furnaceFlameIsLitInProportionToTheFuelAndTheCookBarGrows() throws Exception {
        Game game = Game.shared();
        List<String> frame = game.frame("open blast_furnace", "furnace 0.5 0.3");
        // the flame (2x, at 290,133) shows from 16 - ceil(0.5 * 15) = 8 px below its top
        int lit = frame.indexOf("text 290 133 #BBFF8C5A x2 \"\uD83D\uDD25\"");
        // The scissor set just before the flame draw starts at y 141, 8 px below 133, so only the
        // lit part shows.
        assertEquals("scissor 288 141 312 151", frame.get(lit - 1), String.join("\n", frame));
        // The cook bar is a 2-px-high fill starting at x 311, with its length following the 0.3
        // progress.
        assertTrue(frame.contains("fill 311 129 325 131 #BBFF8C5A"));
        // Nothing for the recipe book may be drawn, and nothing at 252..272 by 131..149.
        assertFalse(has(frame, ".*recipe_book.*|.*252 131 272 149.*"));
        List<String> unlit = game.frame("furnace 0 0");
        // With no fuel and no progress, neither the clip nor any flame-coloured fill is drawn.
        assertFalse(has(unlit, "scissor 288 .*|.*#BBFF8C5A.*"), String.join("\n", unlit));
    }

    @Test
    void grindstoneGetsThePanel() throws Exception {
        List<String> frame = Game.shared().frame("open grindstone");
        assertTrue(frame.contains("fill 232 97 408 263 #18000000"), String.join("\n", frame));
        // An empty slot gets a faint fill; the separator above the hotbar is a one-pixel line at y
        // 236.
        assertTrue(frame.contains("fill 281 116 297 132 #0AFFFFFF"));
        assertTrue(frame.contains("fill 239 236 401 237 #22FFFFFF"));
        assertFalse(has(frame, ".*grindstone\\.png.*"));
    }

    @Test
    void restyledScreensDrawTheModsLabelsInsteadOfVanillas() throws Exception {
        Game game = Game.shared();
        String[] screens = {"furnace", "grindstone", "horse", "hopper", "shulker_box", "crafter", "cartography_table",
                "crafting_table"};
        for (String screen : screens) {
            List<String> frame = game.frame("open " + screen);
            // The mod's lowercase label sits at x 240 with a y anywhere from 100 to 199, because
            // its height differs by screen; vanilla's dark grey #FF404040 labels must be gone.
            assertTrue(has(frame, "text 240 1\\d\\d #BBDDEEFF \"inventory\""),
                    screen + ":\n" + String.join("\n", frame));
            assertFalse(has(frame, "text .* #FF404040 .*"), screen);
        }
    }

    @Test
    void craftingTableGetsThePanel() throws Exception {
        List<String> frame = Game.shared().frame("open crafting_table");
        assertTrue(frame.contains("fill 232 97 408 263 #18000000"), String.join("\n", frame));
        assertTrue(frame.contains("fill 239 236 401 237 #22FFFFFF"));
        assertFalse(has(frame, ".*crafting_table\\.png.*"));
    }

    @Test
    void containerScreensShareThePanelWithTheSeparatorAboveTheHotbar() throws Exception {
        Game game = Game.shared();
        // separator 3 px above the hotbar: dispenser and shulker box 97 + 139, hopper 113 + 106, chest 96 + 140
        String[][] cases = {{"dispenser", "236"}, {"dropper", "236"}, {"shulker_box", "236"}, {"hopper", "219"},
                {"chest", "236"}};
        for (String[] c : cases) {
            List<String> frame = game.frame("open " + c[0]);
            // The separator runs from 239 to 401, 7 px inside each side of the panel, is one pixel
            // tall, and must be the only such line in the frame.
            assertTrue(frame.contains("fill 239 " + c[1] + " 401 " + (Integer.parseInt(c[1]) + 1) + " #22FFFFFF"),
                    c[0] + ":\n" + String.join("\n", frame));
            assertEquals(1, frame.stream().filter(line -> line.endsWith(" #22FFFFFF")).count(), c[0]);
            assertFalse(has(frame, "sprite minecraft:textures/gui/container/.*"), c[0]);
        }
    }

    @Test
    void mountsGetGhostsInTheirEmptyActiveSlotsAndALivePreview() throws Exception {
        Game game = Game.shared();
        List<String> horse = game.frame("open horse", "move 100 100");
        // An empty saddle slot shows a saddle item with a translucent dark fill over it as its
        // ghost.
        assertTrue(horse.contains("item saddle 240 115 16 16"), String.join("\n", horse));
        assertTrue(horse.contains("fill 240 115 256 131 #8F1A1A1A"));
        // The armour ghost's material varies, so any horse armour passes.
        assertTrue(has(horse, "item (leather|iron|golden|diamond)_horse_armor 240 133 16 16"));
        // The preview sits right of the slots in a 52x52 box; with the mouse up and left of it,
        // both look values are positive.
        assertTrue(horse.contains("entity Horse 258 115 52 52 size 17 look 1.36 0.80"));
        // turned the other way when the mouse is below and right of it
        assertTrue(has(game.frame("move 600 300"), "entity Horse 258 115 52 52 size 17 look -1\\.\\d+ -1\\.\\d+"));
        // a filled saddle slot gets no ghost
        assertFalse(game.frame("slot 0 saddle").contains("fill 240 115 256 131 #8F1A1A1A"));

        // a llama is a chested horse too: no saddle slot, a carpet ghost in its body slot
        List<String> llama = game.frame("open llama");
        assertFalse(has(llama, "item saddle .*|fill 240 115 256 131 .*"), String.join("\n", llama));
        assertTrue(has(llama, "item [a-z_]+_carpet 240 133 16 16"));
        // a donkey: the saddle ghost only, and its chest slots tinted
        List<String> donkey = game.frame("open donkey");
        assertTrue(donkey.contains("item saddle 240 115 16 16"), String.join("\n", donkey));
        // A donkey has no body slot, so nothing is drawn in that place.
        assertFalse(has(donkey, "item \\S+ 240 133 .*|fill 240 133 256 149 .*"));
        assertTrue(donkey.contains("fill 312 115 328 131 #0AFFFFFF"));
    }
}

/*
 * Drives the creative screens through the shared Game with text commands and checks what comes
 * back: frame lines for what is drawn and "packet" lines for what goes to the server. Clicks use
 * the coordinates in the class comment, so moving a panel means updating these numbers. Each test
 * on the shared game closes with ESCAPE, and several first return to the item screen, because the
 * next test reuses the same game and reopening creative returns to the view last used. The restart
 * test starts its own games on a temporary directory to see a custom tab saved and loaded again.
 */
package me.dorvatia.client.creative;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.List;

import me.dorvatia.standin.Game;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class CreativeScreensTest {
    // At 640x360 the item screen's panel is at (219, 75): grid cells from (227, 152) every 20 px, the hotbar at
    // y 258, the side buttons at x 425 (inventory y 119, layout y 141). The inventory view's panel is at (233, 93).
    private static final String SLOT_PACKET = "packet ServerboundSetCreativeModeSlotPacket[slotNum=";

    /**
     * Keeps only the packet lines of a command's output, in order, so assertions ignore screen,
     * sound and draw lines.
     */
    private static List<String> packets(List<String> lines) {
        return lines.stream().filter(line -> line.startsWith("packet ")).toList();
    }

    /** The items drawn in the item screen's grid (the first scissor at the grid's corner), by name. */
    private static List<String> grid(List<String> frame) {
        // Finds the first scissor at x 227, the grid's left edge; orElseThrow fails the test if no
        // grid was drawn.
        int start = frame.indexOf(frame.stream().filter(line -> line.startsWith("scissor 227 ")).findFirst()
                .orElseThrow());
        // The "scissor off" index is taken in the sublist from start, hence start plus it; between
        // the two, item lines are kept and their second word, the item name, returned.
        return frame.subList(start + 1, start + frame.subList(start, frame.size()).indexOf("scissor off")).stream()
                .filter(line -> line.startsWith("item ")).map(line -> line.split(" ")[1]).toList();
    }

    @Test
    void searchShowsOnlyMatchingItemsAndAPickedItemIsSentAsTheHotbarSlot() throws Exception {
        Game game = Game.shared();
        // Hotbar slot 0 is emptied so the picked sword has somewhere to land.
        game.send("gamemode creative", "slot 0 air", "open creative");
        assertEquals(List.of("diamond_sword", "iron_sword"), grid(game.frame("type sword")));
        // The first click takes the first grid cell (227 + 9, 152 + 9) onto the cursor, the second
        // puts it in hotbar slot 0 (y 258 + 9), which is sent as menu slot 36.
        assertEquals(List.of(SLOT_PACKET + "36, itemStack=1 diamond_sword]"),
                packets(game.send("click 236 161", "click 236 267")));
        game.send("key ESCAPE");
    }

    @Test
    void searchReachesNamedFiltersAndBooksByTheirEnchantment() throws Exception {
        Game game = Game.shared();
        game.send("gamemode creative", "open creative");
        // "#gravity" is a named filter, not an item name, and yields sand then gravel.
        assertEquals(List.of("sand", "gravel"), grid(game.frame("type #gravity")));
        // weapons, armour and the healing potions (not the water ones)
        assertEquals(List.of("diamond_sword", "iron_sword", "diamond_helmet", "diamond_chestplate", "diamond_leggings",
                "diamond_boots", "potion", "splash_potion", "lingering_potion", "tipped_arrow"),
                grid(game.frame("key A ctrl", "type #pvp")));
        // Ctrl+A selects the previous query so the typed text replaces it; "#sword" is no filter,
        // so the grid is empty.
        assertEquals(List.of(), grid(game.frame("key A ctrl", "type #sword")));
        // "sharp" matches no item name, yet finds the enchanted book through its enchantment.
        assertEquals(List.of("enchanted_book"), grid(game.frame("key A ctrl", "type sharp")));
        game.send("key ESCAPE");
    }

    @Test
    void aMiddleDragKeepsTheCursorFullAndAStackLetGoOutsideThePanelIsDropped() throws Exception {
        Game game = Game.shared();
        // A creative middle click puts a full stack of the first grid item on the cursor; a middle
        // press on hotbar slot 0 and a drag to x 260 (slot 1) spread it.
        game.send("gamemode creative", "slot 0 air", "slot 1 air", "open creative", "click 236 161 middle",
                "press 236 267 middle", "drag 260 270");
        // Mid-drag the cursor's count still reads 64.
        assertTrue(game.frame().contains("text 257 271 #FFFFFFFF shadow \"64\""));
        // On release each slot passed over gets a full 64, sent as menu slots 36 and 37.
        assertEquals(List.of(SLOT_PACKET + "36, itemStack=64 stone]", SLOT_PACKET + "37, itemStack=64 stone]"),
                packets(game.send("release 260 270 middle")));
        // (100, 100) lies outside the panel at (219, 75), so the cursor stack is dropped: a slot
        // -1 packet, then a swing.
        assertEquals(List.of(SLOT_PACKET + "-1, itemStack=64 stone]", "packet ServerboundSwingPacket[hand=MAIN_HAND]"),
                packets(game.send("click 100 100")));
        game.send("key ESCAPE");
    }

    @Test
    void theItemScreensDragTakesASlotAnItemAtMostAndABarelyMovedClickStillSwaps() throws Exception {
        Game game = Game.shared();
        // Stone 3 in hotbar slot 0, slots 1-4 empty, dirt in slot 5; the stone is picked up and
        // dragged over slots 1-4 (x 256 to 316, 20 apart).
        game.send("gamemode creative", "slot 0 stone 3", "slot 1 air", "slot 2 air", "slot 3 air", "slot 4 air",
                "slot 5 dirt", "open creative", "click 236 267", "press 256 267", "drag 276 267", "drag 296 267",
                "drag 316 267");
        // Three stone cover only three slots, one each, so slot 4 gets none and the cursor ends
        // empty.
        assertEquals(List.of(SLOT_PACKET + "37, itemStack=1 stone]", SLOT_PACKET + "38, itemStack=1 stone]",
                SLOT_PACKET + "39, itemStack=1 stone]"), packets(game.send("release 316 267")));
        // With the cursor empty, this picks up the dirt from hotbar slot 5 (x 336).
        game.send("click 336 267");
        // A 2 px move between press and release counts as a click, so the dirt swaps with the
        // stone in slot 1 instead of starting a drag.
        assertEquals(List.of(SLOT_PACKET + "37, itemStack=1 dirt]"),
                packets(game.send("press 256 267", "drag 258 268", "release 258 268")));
        // Puts the swapped-out stone into slot 5, left empty, before closing.
        game.send("click 336 267", "key ESCAPE");
    }

    @Test
    void reopeningCreativeReturnsToTheViewLastUsed() throws Exception {
        Game game = Game.shared();
        // the item screen's inventory button leads to the inventory view (the view itself has nothing there)
        game.send("gamemode creative", "open creative", "click 430 125", "key ESCAPE");
        // Key E reopens creative in the view last used.
        assertTrue(game.send("key E").contains("screen CreativeScreenINV"));
        // its return button leads back to the item screen
        game.send("click 420 120", "key ESCAPE");
        // contains compares whole lines, so the inventory view's "CreativeScreenINV" line does not
        // match here.
        assertTrue(game.send("key E").contains("screen CreativeScreen"));
        game.send("key ESCAPE");
    }

    @Test
    void theInventoryViewEquipsOnShiftClickAndSwapsWithANumberKey() throws Exception {
        Game game = Game.shared();
        // Helmet in hotbar slot 0, 5 stone in slot 1, and slots 8 and 39 emptied before opening
        // the inventory view.
        game.send("gamemode creative", "slot 0 diamond_helmet", "slot 1 stone 5", "slot 8 air", "slot 39 air",
                "open creative", "click 430 125");
        // Shift-clicking hotbar slot 0 (240 + 8, 243 + 8) equips the helmet: menu slot 5 gets it,
        // menu slot 36 is emptied.
        assertEquals(List.of(SLOT_PACKET + "5, itemStack=1 diamond_helmet]", SLOT_PACKET + "36, itemStack=0 air]"),
                packets(game.send("click 248 251 left shift")));
        // Hovers hotbar slot 1 (248 + 18) so the number key acts on it.
        List<String> frame = game.frame("move 266 251");
        // The equipped helmet is drawn in its armour slot and the empty-slot sprite is gone.
        assertTrue(frame.contains("item diamond_helmet 240 104 16 16"), String.join("\n", frame));
        assertFalse(frame.stream().anyMatch(line -> line.startsWith("sprite minecraft:container/slot/helmet ")));
        // Key 9 swaps hovered slot 1 (menu 37) with hotbar slot 8 (menu 44): 37 becomes air, 44
        // gets the 5 stone.
        assertEquals(List.of(SLOT_PACKET + "37, itemStack=0 air]", SLOT_PACKET + "44, itemStack=5 stone]"),
                packets(game.send("key 9")));
        // back to the item screen, which the other tests open
        game.send("click 420 120", "key ESCAPE");
    }

    @Test
    void theInventoryViewsDragTakesASlotAnItemAtMostAndABarelyMovedClickStillSwaps() throws Exception {
        Game game = Game.shared();
        // the view's hotbar slots are 18 apart from (240, 243)
        game.send("gamemode creative", "slot 0 stone 3", "slot 1 air", "slot 2 air", "slot 3 air", "slot 4 air",
                "slot 5 dirt", "open creative", "click 430 125", "click 248 251", "press 266 251", "drag 284 251",
                "drag 302 251", "drag 320 251");
        // Three stone again fill only three slots, one each.
        assertEquals(List.of(SLOT_PACKET + "37, itemStack=1 stone]", SLOT_PACKET + "38, itemStack=1 stone]",
                SLOT_PACKET + "39, itemStack=1 stone]"), packets(game.send("release 320 251")));
        game.send("click 338 251");
        assertEquals(List.of(SLOT_PACKET + "37, itemStack=1 dirt]"),
                packets(game.send("press 266 251", "drag 268 252", "release 268 252")));
        // Returns the stone to slot 5 and goes back to the item screen before closing.
        game.send("click 338 251", "click 420 120", "key ESCAPE");
    }

    @Test
    void aShiftDoubleClickInTheInventoryViewMovesThatSidesMatchesAcrossForGood() throws Exception {
        Game game = Game.shared();
        // Dirt 10 and 5 in hotbar slots 0 and 1, stone in slot 2, dirt 7 in main slot 9; clicking
        // x 284 (hotbar slot 2) takes the stone onto the cursor.
        game.send("gamemode creative", "slot 0 dirt 10", "slot 1 dirt 5", "slot 2 stone", "slot 9 dirt 7",
                "open creative", "click 430 125", "click 284 251");
        // with the stone on the cursor, the hotbar's dirt goes to the main grid's and none comes back
        assertEquals(List.of(SLOT_PACKET + "9, itemStack=17 dirt]", SLOT_PACKET + "36, itemStack=0 air]",
                SLOT_PACKET + "9, itemStack=22 dirt]", SLOT_PACKET + "37, itemStack=0 air]"),
                packets(game.send("click 248 251 left shift", "click 248 251 left shift")));
        // Puts the stone back and clears slot 9 so the shared game is as before.
        game.send("click 284 251", "slot 9 air", "click 420 120", "key ESCAPE");
    }

    @Test
    void aCustomTabAndItsItemsAreThereAgainAfterARestart(@TempDir Path dir) throws Exception {
        // The first game closes at the end of its try block; the second starts on the same
        // directory and must find the tab there.
        try (Game game = Game.start(dir)) {
            // tabs in a column (the panel then at y 81: its "+" at (195, 235), grid at y 125, hotbar at y 251);
            // a new tab is edited at once: renamed, and sand from the hotbar put in it
            game.send("gamemode creative", "slot 0 sand 5", "open creative", "click 430 147", "click 205 245",
                    "key A ctrl", "type Sand Pile", "click 236 260", "click 236 134", "key ESCAPE");
        }
        try (Game game = Game.start(dir)) {
            // Clicking the same spot again shows the saved tab's grid.
            List<String> frame = game.frame("gamemode creative", "open creative", "click 205 245");
            assertEquals(List.of("sand"), grid(frame));
            // Hovering that spot shows the tab's saved name.
            assertTrue(game.frame("move 205 245").contains("text 276 257 #FFFFFFFF \"Sand Pile\""));
        }
    }
}

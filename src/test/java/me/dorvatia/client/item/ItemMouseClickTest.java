/*
 * Checks the container click packets sent by alt-click, move-all and creative middle-click in a
 * chest and the survival inventory. clicks keeps click packets only and strips the container id,
 * and click builds the expected line for a slot, button and click type. Alt-click queues its moves
 * and sends them on later ticks, so tests send "tick" to collect them.
 */
package me.dorvatia.client.item;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.stream.IntStream;

import me.dorvatia.standin.Game;

import org.junit.jupiter.api.Test;

class ItemMouseClickTest {
    // A 3-row chest at 640x360 sits at (232, 96): the player's first row (menu slots 27-35) at y 181 from x 240, the
    // hotbar (54-62) at y 239. The survival inventory sits at (232, 97): its slot 9 at (240, 181).
    private static final String ALT_CLICK_SLOT_27 = "click 241 182";

    private static List<String> clicks(List<String> lines) {
        // The id changes with each opened container, so it is dropped before comparing.
        return lines.stream().filter(line -> line.startsWith("packet ServerboundContainerClickPacket"))
                .map(line -> line.replaceAll("containerId=\\d+, ", "")).toList();
    }

    private static String click(int slot, int button, String type) {
        return "packet ServerboundContainerClickPacket[slotNum=" + slot + ", buttonNum=" + button + ", clickType="
                + type + "]";
    }

    @Test
    void altClickMovesEveryMatchingStackOfThatSideOnTheNextTick() throws Exception {
        Game game = Game.shared();
        // Dirt in slots 27, 30 and 54 on the player's side; alt is held for the click.
        game.send("open chest", "slot 27 dirt 10", "slot 30 dirt 5", "slot 54 dirt 3", "keydown LEFT_ALT");
        try {
            // Nothing is sent during the click itself.
            assertEquals(List.of(), clicks(game.send(ALT_CLICK_SLOT_27)));
        } finally {
            // Alt is released even if the assertion fails, since the game is shared.
            game.send("keyup LEFT_ALT");
        }
        // The next tick sends one quick move per matching stack.
        assertEquals(List.of(click(27, 0, "QUICK_MOVE"), click(30, 0, "QUICK_MOVE"), click(54, 0, "QUICK_MOVE")),
                clicks(game.send("tick")));
        List<String> frame = game.frame();
        // The moved dirt land as one stack in the chest's first slot with 10 + 5 + 3 = 18.
        assertTrue(frame.contains("item dirt 240 114 16 16"), String.join("\n", frame));
        assertTrue(frame.contains("text 245 123 #FFFFFFFF shadow \"18\""));
    }

    @Test
    void moveAllTakesOnlyTheSameItemOnTheClickedSideTenClicksEveryOtherTick() throws Exception {
        Game game = Game.shared();
        // Other items that must stay: dirt in chest slot 0, stone in 28 and renamed dirt in 29.
        game.send("open chest", "slot 0 dirt", "slot 28 stone", "slot 29 dirt", "name 29 Bob");
        // the twelve of the player's dirt stacks besides the named one
        game.send(IntStream.of(27, 30, 31, 32, 33, 34, 35, 54, 55, 56, 57, 58)
                .mapToObj(slot -> "slot " + slot + " dirt").toArray(String[]::new));
        game.send("keydown LEFT_ALT", ALT_CLICK_SLOT_27, "keyup LEFT_ALT");
        // The first tick sends ten of the twelve moves.
        List<String> first = clicks(game.send("tick"));
        assertEquals(10, first.size(), String.join("\n", first));
        // The tick after sends nothing: moves go every other tick.
        assertEquals(List.of(), clicks(game.send("tick")));
        // The remaining two stacks follow on the next tick.
        assertEquals(List.of(click(57, 0, "QUICK_MOVE"), click(58, 0, "QUICK_MOVE")), clicks(game.send("tick")));
        assertTrue(first.stream().noneMatch(line -> line.matches(".*slotNum=(0|28|29),.*")), String.join("\n", first));
        // without the modifier a click is a plain one
        assertEquals(List.of(click(28, 0, "PICKUP")), clicks(game.send("click 259 182")));
    }

    @Test
    void creativeMiddleClickSplitsOneOffTheStackThroughTwoEmptySlots() throws Exception {
        Game game = Game.shared();
        game.send("gamemode creative", "open chest", "slot 27 dirt 10");
        try {
            List<String> clicks = clicks(game.send("click 241 182 middle"));
            // Takes all 10, puts one back at 27, parks 9 in 28, moves the one to 62, carries the 9
            // back to 27, then takes the one from 62: 27 ends with 9 and the cursor with 1.
            assertEquals(List.of(click(27, 0, "PICKUP"), click(27, 1, "PICKUP"), click(28, 0, "PICKUP"),
                    click(27, 0, "PICKUP"), click(62, 0, "PICKUP"), click(28, 0, "PICKUP"), click(27, 0, "PICKUP"),
                    click(62, 0, "PICKUP")), clicks);
            List<String> frame = game.frame();
            // Slot 27 shows the 9 left behind.
            assertTrue(frame.contains("text 251 190 #FFFFFFFF shadow \"9\""), String.join("\n", frame));
            assertTrue(frame.contains("item dirt 233 174 16 16"), "one on the cursor");
        } finally {
            game.send("close", "gamemode survival");
        }
    }

    @Test
    void creativeMiddleClickWithOneEmptySlotLeavesTheStackWhereItIs() throws Exception {
        Game game = Game.shared();
        // Stone in inventory slots 10-43 leaves 44 as the only empty slot besides the clicked one.
        String[] fill = IntStream.range(10, 44).mapToObj(slot -> "slot " + slot + " stone").toArray(String[]::new);
        game.send("gamemode creative", "open inventory", "slot 9 dirt 10");
        try {
            game.send(fill);
            List<String> clicks = clicks(game.send("click 241 182 middle"));
            // the split needs two empty slots: with one, the game's own clone click goes out
            assertEquals(List.of(click(9, 2, "CLONE")), clicks);
            List<String> frame = game.frame();
            // Slot 9 still shows its 10.
            assertTrue(frame.contains("text 245 190 #FFFFFFFF shadow \"10\""), String.join("\n", frame));
        } finally {
            // Empties slots 9-44 again for the next tests.
            game.send(IntStream.range(9, 45).mapToObj(slot -> "slot " + slot + " air").toArray(String[]::new));
            game.send("close", "gamemode survival");
        }
    }
}

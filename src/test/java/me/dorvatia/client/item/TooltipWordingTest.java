/*
 * Puts an item in slot 0, draws its tooltip through the shared game and checks the wording of the
 * attribute lines, each as drawn text followed by its colour and string; finally blocks empty the
 * slot again.
 */
package me.dorvatia.client.item;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import me.dorvatia.standin.Game;

import org.junit.jupiter.api.Test;

class TooltipWordingTest {
    @Test
    void swordTooltipShowsTheRewrittenAttackLines() throws Exception {
        Game game = Game.shared();
        try {
            List<String> frame = game.send("item 0 diamond_sword", "move 100 100", "tooltip 0");
            assertTrue(frame.contains("text 108 134 #FFFFFFFF \"When In Main Hand:\" [#AAAAAA]\"When In Main Hand:\""),
                    String.join("\n", frame));
            // Damage and speed are separate lines, each at its own x.
            assertTrue(frame.contains("text 117 144 #FFFFFFFF \"7 Attack Damage\" [#88FF88]\"7 Attack Damage\""));
            assertTrue(frame.contains("text 114 154 #FFFFFFFF \"1.6 Attack Speed\" [#88FF88]\"1.6 Attack Speed\""));
        } finally {
            game.send("item 0 air");
        }
    }

    @Test
    void helmetArmorIsProtectionAndToughnessStaysToughness() throws Exception {
        Game game = Game.shared();
        try {
            List<String> frame = game.send("item 0 diamond_helmet", "move 100 100", "tooltip 0");
            assertTrue(frame.stream().anyMatch(line -> line.endsWith("[#AAAAAA]\"On Head:\"")), String.join("\n", frame));
            // Armor becomes "Armor Protection", while toughness keeps its name.
            assertTrue(frame.stream().anyMatch(line -> line.endsWith("[#87CEEB]\"+3 Armor Protection\"")));
            assertTrue(frame.stream().anyMatch(line -> line.endsWith("[#87CEEB]\"+2 Armor Toughness\"")));
        } finally {
            game.send("item 0 air");
        }
    }
}

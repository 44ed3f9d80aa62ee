package me.dorvatia.client.workstation;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import me.dorvatia.standin.Game;

import org.junit.jupiter.api.Test;

class WorkstationScreensTest {
    // At 640x360 a 176x166 image sits at (232, 97).

    private static List<String> packets(List<String> lines) {
        return lines.stream().filter(line -> line.startsWith("packet ")).toList();
    }

    private static boolean has(List<String> frame, String regex) {
        return frame.stream().anyMatch(line -> line.matches(regex));
    }

    @Test
    void crafterSlotClickedEmptyIsDisabledAndDrawnRed() throws Exception {
        Game game = Game.shared();
        List<String> click = packets(game.send("open crafter", "click 259 114"));
        assertEquals(1, click.size());
        assertTrue(click.get(0).matches("packet ServerboundContainerSlotStateChangedPacket\\[slotId=0, "
                + "containerId=\\d+, newState=false]"), click.get(0));
        List<String> frame = game.frame();
        assertTrue(frame.contains("fill 258 114 274 130 #28FF5555"), String.join("\n", frame));
        assertTrue(frame.contains("fill 276 114 292 130 #0AFFFFFF"));
        assertTrue(frame.contains("fill 232 97 408 263 #18000000"));
        assertFalse(has(frame, ".*crafter/disabled_slot.*|.*crafter\\.png.*"));
        assertTrue(packets(game.send("click 259 114")).get(0).endsWith("newState=true]"));
        assertTrue(game.frame().contains("fill 258 114 274 130 #0AFFFFFF"));
    }
}

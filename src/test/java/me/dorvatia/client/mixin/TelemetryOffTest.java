/*
 * Sends a telemetry event through the shared game and expects no output lines at all.
 */
package me.dorvatia.client.mixin;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import me.dorvatia.standin.Game;

import org.junit.jupiter.api.Test;

class TelemetryOffTest {
    @Test
    void anEventSentWhilePlayingReachesNothing() throws Exception {
        assertEquals(List.of(), Game.shared().send("telemetry world_loaded"));
    }
}

// Stand-in for Minecraft's TelemetryEventSender: where the game hands a telemetry event to be sent. DISABLED
// drops it.
package net.minecraft.client.telemetry;

@FunctionalInterface
public interface TelemetryEventSender {
    TelemetryEventSender DISABLED = event -> { };

    /**
     * Takes the event as a string, where the game's sender takes an event type and its properties.
     */
    void send(String event);
}

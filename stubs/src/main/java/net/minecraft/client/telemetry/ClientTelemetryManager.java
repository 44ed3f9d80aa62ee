// Stand-in for Minecraft's ClientTelemetryManager: makes the senders of the game's telemetry events, one for each
// world session and one for what happens outside a world. A sent event prints one line ("telemetry EVENT").
package net.minecraft.client.telemetry;

import net.minecraft.client.main.Console;

public class ClientTelemetryManager {
    private TelemetryEventSender outsideSessionSender;

    /** The sender of a world session (the game asks for one as it joins a world). */
    public TelemetryEventSender createWorldSessionSender() {
        return createEventSender();
    }

    public TelemetryEventSender getOutsideSessionSender() {
        if (outsideSessionSender == null) {
            outsideSessionSender = createEventSender();
        }
        return outsideSessionSender;
    }

    private TelemetryEventSender createEventSender() {
        return event -> Console.event("telemetry " + event);
    }
}

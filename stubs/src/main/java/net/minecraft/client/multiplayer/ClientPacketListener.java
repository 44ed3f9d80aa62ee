// Stand-in for Minecraft's ClientPacketListener: the connection to the server. Nothing is sent; each packet
// prints one line.
package net.minecraft.client.multiplayer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.main.Console;
import net.minecraft.client.telemetry.TelemetryEventSender;
import net.minecraft.network.protocol.Packet;

public class ClientPacketListener {
    /** The sender of this world session's telemetry events, made as the game joins the world. */
    private final TelemetryEventSender telemetryEventSender =
            Minecraft.getInstance().getTelemetryManager().createWorldSessionSender();

    public void send(Packet<?> packet) {
        Console.event("packet " + packet);
    }

    public TelemetryEventSender getTelemetryEventSender() {
        return telemetryEventSender;
    }
}

// Stand-in for Minecraft's ClientPacketListener: the connection to the server. Nothing is sent; each packet
// prints one line.
package net.minecraft.client.multiplayer;

import net.minecraft.client.Minecraft;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.client.main.Console;
import net.minecraft.client.telemetry.TelemetryEventSender;
import net.minecraft.network.protocol.Packet;

public class ClientPacketListener {
    /** The sender of this world session's telemetry events, made as the game joins the world. */
    private final TelemetryEventSender telemetryEventSender =
            Minecraft.getInstance().getTelemetryManager().createWorldSessionSender();
    /** The server's player list (the stand-in's server sends none). */
    private final Map<UUID, PlayerInfo> playerInfoMap = new HashMap<>();

    public String serverBrand() {
        return "vanilla";
    }

    public PlayerInfo getPlayerInfo(UUID id) {
        return playerInfoMap.get(id);
    }

    public void send(Packet<?> packet) {
        Console.event("packet " + packet);
    }

    public TelemetryEventSender getTelemetryEventSender() {
        return telemetryEventSender;
    }
}

// Stand-in for Minecraft's ClientPacketListener: the connection to the server. Nothing is sent; each packet
// prints one line. It knows the names of the players online and the server's commands, as the server told them.
package net.minecraft.client.multiplayer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import com.mojang.brigadier.CommandDispatcher;

import net.minecraft.client.Minecraft;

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

    private final List<String> onlinePlayerNames = new ArrayList<>();
    private final CommandDispatcher<ClientSuggestionProvider> commands = new CommandDispatcher<>();
    private final ClientSuggestionProvider suggestionsProvider = new ClientSuggestionProvider(this);

    public List<String> getOnlinePlayerNames() {
        return onlinePlayerNames;
    }

    public CommandDispatcher<ClientSuggestionProvider> getCommands() {
        return commands;
    }

    public ClientSuggestionProvider getSuggestionsProvider() {
        return suggestionsProvider;
    }

    public void sendChat(String message) {
        Console.event("packet chat \"" + message + "\"");
    }

    public void sendCommand(String command) {
        Console.event("packet command \"" + command + "\"");
    }

    public void send(Packet<?> packet) {
        Console.event("packet " + packet);
    }

    public TelemetryEventSender getTelemetryEventSender() {
        return telemetryEventSender;
    }
}

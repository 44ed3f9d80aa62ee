// Stand-in for Minecraft's ClientPacketListener: the connection to the server. Nothing is sent; each packet
// prints one line. It knows the players online, the server's commands and the dialog it adds to the pause menu, as
// the server told them.
package net.minecraft.client.multiplayer;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;

import com.mojang.authlib.GameProfile;
import com.mojang.brigadier.CommandDispatcher;

import net.minecraft.client.Minecraft;

import net.minecraft.client.main.Console;
import net.minecraft.client.telemetry.TelemetryEventSender;
import net.minecraft.core.Holder;
import net.minecraft.network.protocol.Packet;
import net.minecraft.server.dialog.Dialog;

public class ClientPacketListener {
    /** The sender of this world session's telemetry events, made as the game joins the world. */
    private final TelemetryEventSender telemetryEventSender =
            Minecraft.getInstance().getTelemetryManager().createWorldSessionSender();
    /** The server's player list. */
    private final Map<UUID, PlayerInfo> playerInfoMap = new HashMap<>();
    private Holder<Dialog> pauseScreenDialog;

    /**
     * Always "vanilla" in this stub, unlike the game's listener, which gives the brand the server
     * sent.
     */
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

    /** The server's player list becomes these players (each name's id as the stand-in's server gives it). */
    public void setOnlinePlayers(List<String> names) {
        onlinePlayerNames.clear();
        onlinePlayerNames.addAll(names);
        playerInfoMap.clear();
        for (String name : names) {
            UUID id = UUID.nameUUIDFromBytes(name.getBytes());
            playerInfoMap.put(id, new PlayerInfo(new GameProfile(id, name), 0));
        }
    }

    public Collection<UUID> getOnlinePlayerIds() {
        return playerInfoMap.keySet();
    }

    public Collection<PlayerInfo> getOnlinePlayers() {
        return playerInfoMap.values();
    }

    /** The dialog the server adds to the pause menu (its server links, or one of its own), if any. */
    public Optional<Holder<Dialog>> pauseScreenDialog() {
        return Optional.ofNullable(pauseScreenDialog);
    }

    public void setPauseScreenDialog(Holder<Dialog> dialog) {
        this.pauseScreenDialog = dialog;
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

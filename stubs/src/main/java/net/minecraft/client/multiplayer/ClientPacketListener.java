// Stand-in for Minecraft's ClientPacketListener: the connection to the server. Nothing is sent; each packet
// prints one line. It knows the names of the players online and the server's commands, as the server told them.
package net.minecraft.client.multiplayer;

import java.util.ArrayList;
import java.util.List;

import com.mojang.brigadier.CommandDispatcher;

import net.minecraft.client.main.Console;
import net.minecraft.network.protocol.Packet;

public class ClientPacketListener {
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
}

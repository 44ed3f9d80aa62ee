// Stand-in for Minecraft's ClientSuggestionProvider: what the client offers for completion beside the server's
// commands (the names of the players online).
package net.minecraft.client.multiplayer;

import java.util.Collection;

public class ClientSuggestionProvider {
    private final ClientPacketListener connection;

    public ClientSuggestionProvider(ClientPacketListener connection) {
        this.connection = connection;
    }

    public Collection<String> getCustomTabSuggestions() {
        return connection.getOnlinePlayerNames();
    }
}

// Stand-in for Minecraft's PlayerSocialManager, with the account's social service (a host, not rebuilt): the
// player's friends and the players they block, kept in memory ("friends NAME...", "blocked NAME..."). What would go
// to the service prints one line: "friend request NAME", "friend remove NAME".
package net.minecraft.client.gui.screens.social;

import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;

import net.minecraft.client.main.Console;

public class PlayerSocialManager {
    private final Map<UUID, PlayerData> friends = new LinkedHashMap<>();
    private final Set<UUID> blocked = new HashSet<>();

    public record PlayerData(UUID id, String name) {
    }

    public Collection<PlayerData> getFriends() {
        return friends.values();
    }

    public boolean isBlocked(UUID id) {
        return blocked.contains(id);
    }

    /** The service's list of friends: these players (a name's id as the stand-in's server gives it). */
    public void setFriends(String... names) {
        friends.clear();
        for (String name : names) {
            UUID id = UUID.nameUUIDFromBytes(name.getBytes());
            friends.put(id, new PlayerData(id, name));
        }
    }

    /** The players the account blocks. */
    public void setBlocked(String... names) {
        blocked.clear();
        for (String name : names) {
            blocked.add(UUID.nameUUIDFromBytes(name.getBytes()));
        }
    }

    /** The service drops the friend; the future completes once it has. */
    public CompletableFuture<Void> removeFriend(UUID id) {
        PlayerData friend = friends.remove(id);
        if (friend != null) {
            Console.event("friend remove " + friend.name());
        }
        return CompletableFuture.completedFuture(null);
    }

    /** Sends the player a friend request (they become a friend when they accept it, which the stand-in never sees). */
    public CompletableFuture<Void> sendFriendRequest(String name) {
        Console.event("friend request " + name);
        return CompletableFuture.completedFuture(null);
    }
}

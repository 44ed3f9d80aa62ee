// Stand-in for Minecraft's User: the signed-in account the game plays as (its name, UUID, token and kind).
package net.minecraft.client;

import java.util.Optional;
import java.util.UUID;

public class User {
    private final String name;
    private final UUID uuid;
    private final String accessToken;
    private final Optional<String> xuid;
    private final Optional<String> clientId;
    private final Type type;

    public User(String name, UUID uuid, String accessToken, Optional<String> xuid, Optional<String> clientId,
                Type type) {
        this.name = name;
        this.uuid = uuid;
        this.accessToken = accessToken;
        this.xuid = xuid;
        this.clientId = clientId;
        this.type = type;
    }

    /**
     * Only name and id are readable here; Minecraft's User also returns token, xuid, client id and
     * type.
     */
    public String getName() {
        return name;
    }

    public UUID getProfileId() {
        return uuid;
    }

    public enum Type {
        LEGACY
    }
}

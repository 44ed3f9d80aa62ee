// Stand-in for Minecraft's PlayerInfo: a player in the server's player list, with their profile, skin and latency.
package net.minecraft.client.multiplayer;

import com.mojang.authlib.GameProfile;

import net.minecraft.world.entity.player.PlayerSkin;

public class PlayerInfo {
    private final GameProfile profile;
    private final int latency;

    public PlayerInfo(GameProfile profile, int latency) {
        this.profile = profile;
        this.latency = latency;
    }

    public GameProfile getProfile() {
        return profile;
    }

    public PlayerSkin getSkin() {
        return PlayerSkin.of(profile);
    }

    public int getLatency() {
        return latency;
    }
}

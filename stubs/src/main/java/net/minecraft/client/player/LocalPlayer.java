// Stand-in for Minecraft's LocalPlayer: the player this client plays.
package net.minecraft.client.player;

import com.mojang.authlib.GameProfile;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.multiplayer.chat.ChatAbilities;

public class LocalPlayer extends AbstractClientPlayer {
    public final ClientPacketListener connection;

    public LocalPlayer(GameProfile gameProfile, ClientPacketListener connection) {
        super(gameProfile);
        this.connection = connection;
    }

    public ChatAbilities chatAbilities() {
        return Minecraft.getInstance().computeChatAbilities();
    }
}

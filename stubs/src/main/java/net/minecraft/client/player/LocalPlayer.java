// Stand-in for Minecraft's LocalPlayer: the player this client plays.
package net.minecraft.client.player;

import com.mojang.authlib.GameProfile;

import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.network.protocol.game.ServerboundSwingPacket;
import net.minecraft.world.InteractionHand;

public class LocalPlayer extends AbstractClientPlayer {
    public final ClientPacketListener connection;

    public LocalPlayer(GameProfile gameProfile, ClientPacketListener connection) {
        super(gameProfile);
        this.connection = connection;
    }

    @Override
    public void swing(InteractionHand hand) {
        super.swing(hand);
        connection.send(new ServerboundSwingPacket(hand));
    }
}

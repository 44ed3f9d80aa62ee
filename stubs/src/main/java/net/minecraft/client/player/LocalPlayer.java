// Stand-in for Minecraft's LocalPlayer: the player this client plays.
package net.minecraft.client.player;

import com.mojang.authlib.GameProfile;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.multiplayer.chat.ChatAbilities;
import net.minecraft.network.protocol.game.ServerboundSwingPacket;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.PlayerRideableJumping;

public class LocalPlayer extends AbstractClientPlayer {
    public final ClientPacketListener connection;
    private Entity vehicle;
    private float jumpRidingScale;

    public LocalPlayer(GameProfile gameProfile, ClientPacketListener connection) {
        super(gameProfile);
        this.connection = connection;
    }

    public Entity getVehicle() {
        return vehicle;
    }

    /** Gets on the vehicle (null: gets off). */
    public void startRiding(Entity vehicle) {
        this.vehicle = vehicle;
        this.jumpRidingScale = 0.0F;
    }

    public PlayerRideableJumping jumpableVehicle() {
        return vehicle instanceof PlayerRideableJumping jumping ? jumping : null;
    }

    /** How far the player has charged the vehicle's jump, 0 to 1. */
    public float getJumpRidingScale() {
        return jumpRidingScale;
    }

    /** Stand-in: holding the jump key while riding charges the jump this far. */
    public void chargeRidingJump(float scale) {
        this.jumpRidingScale = scale;
    }

    /** Letting go of the jump key: the vehicle jumps with the charge. */
    public void releaseRidingJump() {
        PlayerRideableJumping jumping = jumpableVehicle();
        if (jumping != null && jumping.getJumpCooldown() == 0) {
            // Only the vehicle is told here, whereas the game also sends the riding jump to the
            // server.
            jumping.onPlayerJump((int) (jumpRidingScale * 100.0F));
        }
        jumpRidingScale = 0.0F;
    }

    public ChatAbilities chatAbilities() {
        return Minecraft.getInstance().computeChatAbilities();
    }

    @Override
    public void swing(InteractionHand hand) {
        super.swing(hand);
        connection.send(new ServerboundSwingPacket(hand));
    }
}

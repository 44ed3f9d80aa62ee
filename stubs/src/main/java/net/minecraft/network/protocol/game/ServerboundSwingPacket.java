// Stand-in for Minecraft's ServerboundSwingPacket: the player swings an arm.
package net.minecraft.network.protocol.game;

import net.minecraft.network.protocol.Packet;
import net.minecraft.world.InteractionHand;

public record ServerboundSwingPacket(InteractionHand hand) implements Packet<Object> {
}

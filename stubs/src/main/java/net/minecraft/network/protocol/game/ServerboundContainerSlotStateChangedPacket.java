// Stand-in for Minecraft's ServerboundContainerSlotStateChangedPacket: a crafter slot the player enabled or disabled.
package net.minecraft.network.protocol.game;

import net.minecraft.network.protocol.Packet;

public record ServerboundContainerSlotStateChangedPacket(int slotId, int containerId, boolean newState)
        implements Packet<Object> {
}

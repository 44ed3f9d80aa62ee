// Stand-in for Minecraft's ServerboundContainerButtonClickPacket: a button of the open menu pressed (a loom's
// pattern ...).
package net.minecraft.network.protocol.game;

import net.minecraft.network.protocol.Packet;

public record ServerboundContainerButtonClickPacket(int containerId, int buttonId) implements Packet<Object> {
}

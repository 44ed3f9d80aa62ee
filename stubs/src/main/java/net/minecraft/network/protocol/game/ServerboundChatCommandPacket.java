// Stand-in for Minecraft's ServerboundChatCommandPacket: a command (without its slash) that the player sends.
package net.minecraft.network.protocol.game;

import net.minecraft.network.protocol.Packet;

public record ServerboundChatCommandPacket(String command) implements Packet<Object> {
}

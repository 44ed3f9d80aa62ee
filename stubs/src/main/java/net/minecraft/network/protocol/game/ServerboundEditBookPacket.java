// Stand-in for Minecraft's ServerboundEditBookPacket: a writable book's pages (and its title when it is signed), for
// the book in that inventory slot.
package net.minecraft.network.protocol.game;

import java.util.List;
import java.util.Optional;

import net.minecraft.network.protocol.Packet;

public record ServerboundEditBookPacket(int slot, List<String> pages, Optional<String> title) implements Packet<Object> {
}

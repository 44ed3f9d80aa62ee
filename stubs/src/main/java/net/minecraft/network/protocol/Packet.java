// Stand-in for Minecraft's Packet: something sent to the server (the stand-in prints it).
package net.minecraft.network.protocol;

/**
 * Declares nothing here; the game's Packet also has its type and a handle method.
 */
public interface Packet<T> {
}

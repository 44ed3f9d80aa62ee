// Stand-in for Minecraft's ComponentContents: what a piece of text holds of its own (plain text, a translation).
package net.minecraft.network.chat;

/**
 * Empty here; the game's interface also declares how contents are visited.
 */
public interface ComponentContents {
}

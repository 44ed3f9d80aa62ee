// Stand-in for Minecraft's ClickEvent: what clicking a piece of chat text does (the stand-in's chat has links).
package net.minecraft.network.chat;

import java.net.URI;

/**
 * Only OpenUrl exists here; the game's ClickEvent also has other kinds, such as running a command.
 */
public sealed interface ClickEvent permits ClickEvent.OpenUrl {
    record OpenUrl(URI uri) implements ClickEvent {
    }
}

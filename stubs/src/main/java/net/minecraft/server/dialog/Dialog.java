// Stand-in for Minecraft's Dialog: a dialog a server offers (its server links, or one of its own), by its title.
package net.minecraft.server.dialog;

import net.minecraft.network.chat.Component;

public record Dialog(Component title) {
}

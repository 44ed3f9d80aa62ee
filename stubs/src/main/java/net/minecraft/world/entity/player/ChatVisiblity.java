// Stand-in for Minecraft's ChatVisiblity (sic): the chat option, what the chat shows and allows.
package net.minecraft.world.entity.player;

public enum ChatVisiblity {
    FULL,
    SYSTEM,
    HIDDEN
}

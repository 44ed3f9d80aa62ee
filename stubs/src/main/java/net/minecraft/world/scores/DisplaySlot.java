// Stand-in for Minecraft's DisplaySlot: where an objective is shown (the stand-in shows the sidebar only).
package net.minecraft.world.scores;

public enum DisplaySlot {
    SIDEBAR
}

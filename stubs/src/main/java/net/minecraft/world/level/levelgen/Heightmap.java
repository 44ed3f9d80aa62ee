// Stand-in for Minecraft's Heightmap: the kinds of column height a level answers.
package net.minecraft.world.level.levelgen;

public final class Heightmap {
    private Heightmap() {
    }

    /**
     * Two of Minecraft's six kinds.
     */
    public enum Types {
        WORLD_SURFACE,
        MOTION_BLOCKING
    }
}

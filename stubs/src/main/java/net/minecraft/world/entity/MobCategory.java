// Stand-in for Minecraft's MobCategory: the groups of mobs and how many of each a chunk area may hold.
package net.minecraft.world.entity;

/**
 * Minecraft has more, such as AMBIENT.
 */
public enum MobCategory {
    MONSTER(70),
    CREATURE(10),
    MISC(-1);

    private final int max;

    MobCategory(int max) {
        this.max = max;
    }

    public int getMaxInstancesPerChunk() {
        return max;
    }
}

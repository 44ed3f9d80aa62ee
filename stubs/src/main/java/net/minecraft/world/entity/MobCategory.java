// Stand-in for Minecraft's MobCategory: the monster group and how many of it a chunk area may hold.
package net.minecraft.world.entity;

public enum MobCategory {
    MONSTER(70);

    private final int max;

    MobCategory(int max) {
        this.max = max;
    }

    public int getMaxInstancesPerChunk() {
        return max;
    }
}

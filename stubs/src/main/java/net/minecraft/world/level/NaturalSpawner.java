// Stand-in for Minecraft's NaturalSpawner: only the server's spawn counts the mod reads (the stand-in runs no
// server).
package net.minecraft.world.level;

import it.unimi.dsi.fastutil.objects.Object2IntMap;

import net.minecraft.world.entity.MobCategory;

public final class NaturalSpawner {
    private NaturalSpawner() {
    }

    public interface SpawnState {
        int getSpawnableChunkCount();

        Object2IntMap<MobCategory> getMobCategoryCounts();
    }
}

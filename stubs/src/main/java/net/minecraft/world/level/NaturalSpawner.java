// Stand-in for Minecraft's NaturalSpawner: only the server's spawn counts the mod reads: the chunks where mobs may
// spawn, and the entities counted by mob category (those of the MISC category are not counted).
package net.minecraft.world.level;

import it.unimi.dsi.fastutil.objects.Object2IntMap;
import it.unimi.dsi.fastutil.objects.Object2IntOpenHashMap;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.MobCategory;

public final class NaturalSpawner {
    private NaturalSpawner() {
    }

    public static SpawnState createState(int spawnableChunkCount, Iterable<Entity> entities) {
        Object2IntMap<MobCategory> counts = new Object2IntOpenHashMap<>();
        // Every entity given is counted, persistent mobs included, where Minecraft skips mobs that
        // never despawn.
        for (Entity entity : entities) {
            MobCategory category = entity.getType().getCategory();
            if (category != MobCategory.MISC) {
                counts.mergeInt(category, 1, Integer::sum);
            }
        }
        return new SpawnState(spawnableChunkCount, counts);
    }

    public static class SpawnState {
        private final int spawnableChunkCount;
        private final Object2IntMap<MobCategory> mobCategoryCounts;

        private SpawnState(int spawnableChunkCount, Object2IntMap<MobCategory> mobCategoryCounts) {
            this.spawnableChunkCount = spawnableChunkCount;
            this.mobCategoryCounts = mobCategoryCounts;
        }

        public int getSpawnableChunkCount() {
            return spawnableChunkCount;
        }

        public Object2IntMap<MobCategory> getMobCategoryCounts() {
            return mobCategoryCounts;
        }
    }
}

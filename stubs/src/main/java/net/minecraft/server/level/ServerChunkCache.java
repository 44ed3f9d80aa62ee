// Stand-in for Minecraft's ServerChunkCache: the integrated server's chunks of a level, its world-generation noises
// (plain waves over the position) and its spawn counts.
package net.minecraft.server.level;

import net.minecraft.client.Minecraft;
import net.minecraft.world.level.NaturalSpawner;
import net.minecraft.world.level.biome.Climate;
import net.minecraft.world.level.chunk.ChunkSource;
import net.minecraft.world.level.levelgen.RandomState;
import net.minecraft.world.level.lighting.LevelLightEngine;

public class ServerChunkCache extends ChunkSource {
    /** Mobs may spawn in the chunks this far from a player. */
    private static final int SPAWN_RADIUS = 8;
    /**
     * These waves ignore the world seed, so every world samples the same climate at a position,
     * unlike Minecraft's seeded noise.
     */
    private static final Climate.Sampler SAMPLER = new Climate.Sampler(
            c -> Math.sin(c.blockX() / 512.0),
            c -> Math.cos(c.blockZ() / 512.0),
            c -> Math.sin((c.blockX() + c.blockZ()) / 1024.0),
            c -> Math.cos((c.blockX() - c.blockZ()) / 1024.0),
            c -> (63 - c.blockY()) / 128.0,
            c -> Math.sin(c.blockZ() / 256.0));

    private final ServerLevel level;
    private final LevelLightEngine lightEngine;

    public ServerChunkCache(ServerLevel level) {
        this.level = level;
        this.lightEngine = new LevelLightEngine(level);
    }

    @Override
    public LevelLightEngine getLightEngine() {
        return lightEngine;
    }

    public RandomState randomState() {
        return () -> SAMPLER;
    }

    /**
     * Counted when asked (the game's server counts them each tick): the chunks around the singleplayer game's one
     * player, and the level's mobs.
     */
    public NaturalSpawner.SpawnState getLastSpawnState() {
        int side = 2 * SPAWN_RADIUS + 1;
        return NaturalSpawner.createState(Minecraft.getInstance().player != null ? side * side : 0, level.entities());
    }
}

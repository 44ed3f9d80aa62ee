// Stand-in for Minecraft's ServerChunkCache: the server's chunks, world generation and spawn counts (the stand-in
// runs no server).
package net.minecraft.server.level;

import net.minecraft.world.level.NaturalSpawner;
import net.minecraft.world.level.chunk.ChunkSource;
import net.minecraft.world.level.levelgen.RandomState;

public abstract class ServerChunkCache extends ChunkSource {
    public abstract RandomState randomState();

    public abstract NaturalSpawner.SpawnState getLastSpawnState();
}

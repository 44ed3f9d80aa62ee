// Stand-in for Minecraft's ChunkSource: where a level's chunks and light come from.
package net.minecraft.world.level.chunk;

import net.minecraft.world.level.lighting.LevelLightEngine;

public abstract class ChunkSource {
    public abstract LevelLightEngine getLightEngine();
}

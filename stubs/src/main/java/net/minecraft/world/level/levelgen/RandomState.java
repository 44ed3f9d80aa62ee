// Stand-in for Minecraft's RandomState: the server's world-generation state (the stand-in runs no server).
package net.minecraft.world.level.levelgen;

import net.minecraft.world.level.biome.Climate;

public interface RandomState {
    Climate.Sampler sampler();
}

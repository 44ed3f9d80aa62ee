// Stand-in for Minecraft's LevelChunk: a loaded chunk (the stand-in's level keeps its blocks whole, so a chunk holds
// none of them).
package net.minecraft.world.level.chunk;

public class LevelChunk {
}

// Stand-in for Minecraft's LevelChunk: a loaded chunk (the stand-in's level keeps its blocks whole, so none is
// handed to the debug entries).
package net.minecraft.world.level.chunk;

public class LevelChunk {
}

// Stand-in for Minecraft's Biome: known here by its key only.
package net.minecraft.world.level.biome;

public class Biome {
}

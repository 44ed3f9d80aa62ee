// Stand-in for Minecraft's PlayerScoreEntry: one score holder's score on an objective.
package net.minecraft.world.scores;

/**
 * Lacks Minecraft's display name and number format.
 */
public record PlayerScoreEntry(String owner, int value) {
}

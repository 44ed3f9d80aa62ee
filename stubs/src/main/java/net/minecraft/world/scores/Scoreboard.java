// Stand-in for Minecraft's Scoreboard: the objectives shown, and the scores on each.
package net.minecraft.world.scores;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Scoreboard {
    private final Map<DisplaySlot, Objective> displayObjectives = new EnumMap<>(DisplaySlot.class);
    private final Map<Objective, List<PlayerScoreEntry>> scores = new HashMap<>();

    public Objective getDisplayObjective(DisplaySlot slot) {
        return displayObjectives.get(slot);
    }

    public void setDisplayObjective(DisplaySlot slot, Objective objective) {
        displayObjectives.put(slot, objective);
    }

    /**
     * Not in Minecraft, which sets scores via getOrCreatePlayerScore with a ScoreHolder, not an
     * owner string.
     */
    public void setScore(Objective objective, String owner, int value) {
        List<PlayerScoreEntry> list = scores.computeIfAbsent(objective, o -> new ArrayList<>());
        list.removeIf(entry -> entry.owner().equals(owner));
        list.add(new PlayerScoreEntry(owner, value));
    }

    public List<PlayerScoreEntry> listPlayerScores(Objective objective) {
        return scores.getOrDefault(objective, List.of());
    }
}

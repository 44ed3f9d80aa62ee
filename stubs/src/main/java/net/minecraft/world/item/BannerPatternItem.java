// Stand-in for Minecraft's BannerPatternItem: a banner pattern for the loom; it gives the patterns it names (the game
// names them by a tag).
package net.minecraft.world.item;

import java.util.List;

public class BannerPatternItem extends Item {
    private final List<String> patterns;

    public BannerPatternItem(String name, String... patterns) {
        super(name, 1);
        this.patterns = List.of(patterns);
    }

    /** Stand-in: the names of the patterns it gives. */
    public List<String> patterns() {
        return patterns;
    }
}

// Stand-in for Minecraft's LevelExtractor, which prepares the world for drawing; nothing is culled here, so every
// entity of the level counts as in view.
package net.minecraft.client.renderer;

import net.minecraft.client.Minecraft;

public class LevelExtractor {
    private final Minecraft minecraft;

    public LevelExtractor(Minecraft minecraft) {
        this.minecraft = minecraft;
    }

    /** "E: in view/loaded". */
    public String entityStatistics() {
        int loaded = minecraft.level == null ? 0 : minecraft.level.entities().size();
        return "E: " + loaded + "/" + loaded;
    }
}

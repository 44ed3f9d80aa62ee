// Stand-in for Minecraft's LevelLightEngine: sky light is 15 at and above a column's highest block and 0 below it;
// no block here gives off light.
package net.minecraft.world.level.lighting;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LightLayer;
import net.minecraft.world.level.levelgen.Heightmap;

public class LevelLightEngine {
    private final Level level;

    public LevelLightEngine(Level level) {
        this.level = level;
    }

    public int getLayerBrightness(LightLayer layer, BlockPos pos) {
        if (layer == LightLayer.BLOCK) {
            return 0;
        }
        return pos.getY() >= level.getHeight(Heightmap.Types.WORLD_SURFACE, pos.getX(), pos.getZ()) ? 15 : 0;
    }

    /** The brighter of sky light (less the sky's darkening) and block light. */
    public int getRawBrightness(BlockPos pos, int skyDarkening) {
        return Math.max(getLayerBrightness(LightLayer.SKY, pos) - skyDarkening, getLayerBrightness(LightLayer.BLOCK, pos));
    }
}

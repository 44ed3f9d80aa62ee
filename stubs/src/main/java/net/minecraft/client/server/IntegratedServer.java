// Stand-in for Minecraft's IntegratedServer, the server inside a singleplayer game: its one level (the overworld),
// which it ticks when the client ticks, and its tick time, measured and smoothed as the game's server does.
package net.minecraft.client.server;

import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;

public class IntegratedServer {
    private final ServerLevel level = new ServerLevel();
    private float smoothedTickTimeMillis;

    public ServerLevel getLevel(ResourceKey<Level> dimension) {
        return dimension.equals(level.dimension()) ? level : null;
    }

    public float getCurrentSmoothedTickTime() {
        return smoothedTickTimeMillis;
    }

    /** Whether the world is open to LAN: the stand-in never opens it. */
    public boolean isPublished() {
        return false;
    }

    public void tick() {
        long start = System.nanoTime();
        level.tick();
        smoothedTickTimeMillis = smoothedTickTimeMillis * 0.8F + (System.nanoTime() - start) / 1_000_000.0F * 0.19999999F;
    }
}

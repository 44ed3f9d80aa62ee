// Stand-in for Minecraft's TickRateManager: the world's tick rate, 20 a second.
package net.minecraft.world;

public class TickRateManager {
    /**
     * Fixed, unlike Minecraft's settable rate.
     */
    private final float tickrate = 20.0F;

    public float tickrate() {
        return tickrate;
    }

    public float millisecondsPerTick() {
        return 1000.0F / tickrate;
    }
}

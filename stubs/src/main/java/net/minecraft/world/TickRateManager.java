// Stand-in for Minecraft's TickRateManager: how many game ticks a second the world runs.
package net.minecraft.world;

public class TickRateManager {
    public float tickrate() {
        return 20.0F;
    }
}

// Stand-in for Minecraft's world clocks: here the overworld's clock alone, one step a tick.
package net.minecraft.world.clock;

public class ClockManager {
    private long time;

    public long getTime() {
        return time;
    }

    public void tick() {
        time++;
    }
}

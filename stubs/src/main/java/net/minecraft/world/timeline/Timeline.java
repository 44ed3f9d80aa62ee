// Stand-in for Minecraft's Timeline: a cycle of a world clock, such as the overworld's day.
package net.minecraft.world.timeline;

import net.minecraft.world.clock.ClockManager;

public class Timeline {
    private final int period;

    public Timeline(int period) {
        this.period = period;
    }

    /** How many whole cycles the clock has run. */
    public long getPeriodCount(ClockManager clocks) {
        return clocks.getTime() / period;
    }
}

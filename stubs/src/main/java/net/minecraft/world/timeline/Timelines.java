// Stand-in for Minecraft's Timelines: the keys of the timelines the mod reads.
package net.minecraft.world.timeline;

import net.minecraft.resources.ResourceKey;

public final class Timelines {
    public static final ResourceKey<Timeline> OVERWORLD_DAY = ResourceKey.create("timeline", "overworld_day");

    private Timelines() {
    }
}

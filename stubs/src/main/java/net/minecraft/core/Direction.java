// Stand-in for Minecraft's Direction: the six faces; a yaw of 0 faces south, 90 west.
package net.minecraft.core;

import java.util.Locale;

import net.minecraft.util.Mth;

public enum Direction {
    DOWN,
    UP,
    NORTH,
    SOUTH,
    WEST,
    EAST;

    private static final Direction[] BY_YAW = {SOUTH, WEST, NORTH, EAST};

    public static Direction fromYRot(double yaw) {
        return BY_YAW[Mth.floor(yaw / 90.0 + 0.5) & 3];
    }

    public String getSerializedName() {
        return name().toLowerCase(Locale.ROOT);
    }
}

// Stand-in for Minecraft's FeatureFlagSet: the experimental features a world has turned on (none here).
package net.minecraft.world.flag;

public final class FeatureFlagSet {
    public static final FeatureFlagSet VANILLA = new FeatureFlagSet();

    private FeatureFlagSet() {
    }
}

// Stand-in for Minecraft's Level.
package net.minecraft.world.level;

import java.util.Map;

import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.Registries;
import net.minecraft.world.TickRateManager;
import net.minecraft.world.flag.FeatureFlagSet;
import net.minecraft.world.item.enchantment.Enchantments;

public abstract class Level {
    /** The registries a world's data brings (the same for every world of the stand-in). */
    private static final RegistryAccess REGISTRIES = RegistryAccess.of(Map.of(Registries.ENCHANTMENT,
            Enchantments.bootstrap()));
    private final TickRateManager tickRateManager = new TickRateManager();

    public RegistryAccess registryAccess() {
        return REGISTRIES;
    }

    public FeatureFlagSet enabledFeatures() {
        return FeatureFlagSet.VANILLA;
    }

    public TickRateManager tickRateManager() {
        return tickRateManager;
    }
}

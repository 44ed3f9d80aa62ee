// Stand-in for Minecraft's MobEffects: a small plain set of status effects, registered in
// BuiltInRegistries.MOB_EFFECT.
package net.minecraft.world.effect;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;

public final class MobEffects {
    private MobEffects() {
    }

    /**
     * Minecraft's exposes each effect as a holder field; here only the registry holds them.
     */
    public static void bootstrap() {
        String[][] effects = {{"speed", "Speed"}, {"slowness", "Slowness"}, {"haste", "Haste"},
                {"strength", "Strength"}, {"jump_boost", "Jump Boost"}, {"regeneration", "Regeneration"},
                {"fire_resistance", "Fire Resistance"}, {"night_vision", "Night Vision"}, {"poison", "Poison"}};
        for (String[] effect : effects) {
            Registry.register(BuiltInRegistries.MOB_EFFECT, Identifier.withDefaultNamespace(effect[0]),
                    new MobEffect(effect[1]));
        }
    }
}

// Stand-in for Minecraft's MobEffect: a kind of status effect, with its English name.
package net.minecraft.world.effect;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;

public class MobEffect {
    private final String name;

    public MobEffect(String name) {
        this.name = name;
    }

    public Component getDisplayName() {
        // Minecraft gives a plain translatable, with no fallback name.
        return Component.translatableWithFallback("effect." + BuiltInRegistries.MOB_EFFECT.getKey(this).toLanguageKey(),
                name);
    }
}

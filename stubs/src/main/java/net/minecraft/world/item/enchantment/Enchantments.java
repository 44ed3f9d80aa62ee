// Stand-in for Minecraft's Enchantments: a small plain set of enchantments, the registry a world's data gives.
package net.minecraft.world.item.enchantment;

import net.minecraft.core.MappedRegistry;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;

public final class Enchantments {
    private Enchantments() {
    }

    /**
     * Each call builds a fresh registry of three enchantments, where Minecraft's world data gives
     * many more.
     */
    public static Registry<Enchantment> bootstrap() {
        MappedRegistry<Enchantment> registry = new MappedRegistry<>(Registries.ENCHANTMENT);
        register(registry, "sharpness", "Sharpness", 5);
        register(registry, "protection", "Protection", 4);
        register(registry, "mending", "Mending", 1);
        return registry;
    }

    private static void register(Registry<Enchantment> registry, String id, String name, int maxLevel) {
        Registry.register(registry, Identifier.withDefaultNamespace(id), new Enchantment(
                Component.translatableWithFallback("enchantment.minecraft." + id, name), maxLevel));
    }
}

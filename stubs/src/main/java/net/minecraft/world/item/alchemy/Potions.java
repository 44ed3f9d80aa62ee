// Stand-in for Minecraft's Potions: a small plain set of potions, registered in BuiltInRegistries.POTION.
package net.minecraft.world.item.alchemy;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;

public final class Potions {
    private Potions() {
    }

    public static void bootstrap() {
        // Registers just two potions, where Minecraft's Potions registers many more.
        for (String name : new String[]{"water", "healing"}) {
            Registry.register(BuiltInRegistries.POTION, Identifier.withDefaultNamespace(name), new Potion());
        }
    }
}

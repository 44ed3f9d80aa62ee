// Stand-in for Minecraft's BannerPatterns: a small plain set of banner patterns, the registry a world's data gives:
// twenty any loom makes, then those only a banner pattern item gives.
package net.minecraft.world.level.block.entity;

import java.util.List;

import net.minecraft.core.MappedRegistry;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;

public final class BannerPatterns {
    /** The patterns that need no banner pattern item. */
    public static final List<String> PLAIN = List.of("square_bottom_left", "square_bottom_right", "square_top_left",
            "square_top_right", "stripe_bottom", "stripe_top", "stripe_left", "stripe_right", "stripe_center",
            "stripe_middle", "stripe_downright", "stripe_downleft", "cross", "straight_cross", "triangle_bottom",
            "triangle_top", "circle", "rhombus", "border", "gradient");

    private BannerPatterns() {
    }

    public static Registry<BannerPattern> bootstrap() {
        MappedRegistry<BannerPattern> registry = new MappedRegistry<>(Registries.BANNER_PATTERN);
        // Minecraft's registry has more plain patterns than these twenty, such as small_stripes
        // and diagonal_left, but the same ten item patterns.
        for (String name : PLAIN) {
            register(registry, name);
        }
        for (String name : List.of("flower", "creeper", "skull", "mojang", "globe", "piglin", "flow", "guster",
                "bricks", "curly_border")) {
            register(registry, name);
        }
        return registry;
    }

    private static void register(Registry<BannerPattern> registry, String name) {
        Identifier id = Identifier.withDefaultNamespace(name);
        Registry.register(registry, id, new BannerPattern(id, "block.minecraft.banner." + name));
    }
}

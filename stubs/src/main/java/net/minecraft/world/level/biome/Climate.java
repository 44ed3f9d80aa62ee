// Stand-in for Minecraft's Climate: the world generator's noises the mod reads (the stand-in generates no world).
package net.minecraft.world.level.biome;

import net.minecraft.world.level.levelgen.DensityFunction;

public final class Climate {
    private Climate() {
    }

    /**
     * Lacks Minecraft's spawn target points and its sample method.
     */
    public record Sampler(DensityFunction temperature, DensityFunction humidity, DensityFunction continentalness,
                          DensityFunction erosion, DensityFunction depth, DensityFunction weirdness) {
    }
}

// Stand-in for Minecraft's BannerPatternLayers: the item data of a banner's patterns, each in a colour, bottom first.
package net.minecraft.world.level.block.entity;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.Holder;
import net.minecraft.world.item.DyeColor;

/**
 * Unlike Minecraft's, this stub has no removeLast or codecs, no Layer.description, and its Builder
 * lacks addIfRegistered.
 */
public record BannerPatternLayers(List<Layer> layers) {
    public static final BannerPatternLayers EMPTY = new BannerPatternLayers(List.of());

    public record Layer(Holder<BannerPattern> pattern, DyeColor color) {
    }

    public static class Builder {
        private final List<Layer> layers = new ArrayList<>();

        public Builder add(Holder<BannerPattern> pattern, DyeColor color) {
            layers.add(new Layer(pattern, color));
            return this;
        }

        public Builder addAll(BannerPatternLayers patterns) {
            layers.addAll(patterns.layers);
            return this;
        }

        public BannerPatternLayers build() {
            return new BannerPatternLayers(List.copyOf(layers));
        }
    }
}

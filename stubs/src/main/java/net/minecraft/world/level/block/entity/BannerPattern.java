// Stand-in for Minecraft's BannerPattern: a pattern a loom puts on a banner, with its picture and its name's key.
package net.minecraft.world.level.block.entity;

import net.minecraft.resources.Identifier;

public record BannerPattern(Identifier assetId, String translationKey) {
}

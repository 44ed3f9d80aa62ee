// Stand-in for Minecraft's PotionContents: the item data of a potion, arrow or cloud: which potion it holds.
package net.minecraft.world.item.alchemy;

import java.util.Optional;

import net.minecraft.core.Holder;

/**
 * Only the potion is kept, with no custom colour, effects or name, unlike Minecraft's
 * PotionContents.
 */
public record PotionContents(Optional<Holder<Potion>> potion) {
    public PotionContents(Holder<Potion> potion) {
        this(Optional.of(potion));
    }
}

/*
 * Maps filter names to item predicates, and CreativeTabManager looks them up by the keys "gravity"
 * and "pvp" to build its built-in tabs. Each predicate reads only the stack's item and components,
 * so it can run over the full item list each time a tab's items are asked for.
 */
package me.dorvatia.client.filter;

import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import net.minecraft.core.component.DataComponents;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.alchemy.PotionContents;
import net.minecraft.world.level.block.FallingBlock;

/**
 * The named item groups a creative search reaches with "#name", also shown as the built-in tabs.
 */
public final class BlockFilters {
    /** Potions worth carrying into a fight, by the words in their ids. */
    private static final List<String> PVP_POTIONS = List.of("healing", "harming", "strength", "swiftness",
            "slowness", "poison", "regeneration", "fire_resistance");

    /**
     * Map.of gives an immutable map; looking up a name not listed here returns null.
     */
    public static final Map<String, Predicate<ItemStack>> FILTERS = Map.of(
            "gravity", BlockFilters::isGravityBlock,
            "pvp", BlockFilters::isPvpStack);

    private BlockFilters() {
    }

    /** Blocks that fall when nothing holds them up (sand, gravel ...). */
    private static boolean isGravityBlock(ItemStack stack) {
        // Only block items count, and only when the block they place is a FallingBlock.
        return stack.getItem() instanceof BlockItem blockItem && blockItem.getBlock() instanceof FallingBlock;
    }

    /** Weapons, things worn, and fighting potions. */
    private static boolean isPvpStack(ItemStack stack) {
        if (stack.has(DataComponents.WEAPON) || stack.has(DataComponents.EQUIPPABLE)) {
            return true;
        }
        PotionContents potion = stack.get(DataComponents.POTION_CONTENTS);
        // A word may match anywhere in the potion id's path, so longer variants of a listed potion
        // count too; a stack with no registered potion is false.
        return potion != null && potion.potion().flatMap(holder -> holder.unwrapKey())
                .map(key -> PVP_POTIONS.stream().anyMatch(key.identifier().getPath()::contains))
                .orElse(false);
    }
}

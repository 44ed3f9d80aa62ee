// Stand-in for Minecraft's LoomMenu: a banner (0), a dye (1) and a banner pattern (2) in, the patterned banner (3)
// out, then the player's inventory. The patterns to choose from are those the pattern item gives, else those any
// loom makes; the one chosen (a menu button), in the dye's colour, goes on a copy of the banner as the result.
package net.minecraft.world.inventory;

import java.util.List;

import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.BannerItem;
import net.minecraft.world.item.BannerPatternItem;
import net.minecraft.world.item.DyeItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BannerPattern;
import net.minecraft.world.level.block.entity.BannerPatternLayers;
import net.minecraft.world.level.block.entity.BannerPatterns;

public class LoomMenu extends AbstractContainerMenu {
    /** A banner takes six patterns at most. */
    private static final int MAX_LAYERS = 6;
    private final Registry<BannerPattern> patterns;
    private final Slot bannerSlot;
    private final Slot dyeSlot;
    private final Slot patternSlot;
    private final Slot resultSlot;
    private List<Holder<BannerPattern>> selectablePatterns = List.of();
    private int selectedBannerPatternIndex = -1;

    public LoomMenu(int containerId, Inventory inventory) {
        super(containerId);
        this.patterns = inventory.player.level().registryAccess().lookupOrThrow(Registries.BANNER_PATTERN);
        SimpleContainer container = new SimpleContainer(4);
        bannerSlot = addSlot(new Slot(container, 0, 13, 26) {
            @Override
            public boolean mayPlace(ItemStack stack) {
                return stack.getItem() instanceof BannerItem;
            }
        });
        dyeSlot = addSlot(new Slot(container, 1, 33, 26) {
            @Override
            public boolean mayPlace(ItemStack stack) {
                return stack.getItem() instanceof DyeItem;
            }
        });
        patternSlot = addSlot(new Slot(container, 2, 23, 45) {
            @Override
            public boolean mayPlace(ItemStack stack) {
                return stack.getItem() instanceof BannerPatternItem;
            }
        });
        // Taking the result here uses up neither banner nor dye, and the next broadcast makes it
        // again; Minecraft's result slot uses up one of each.
        resultSlot = addSlot(new Slot(container, 3, 143, 57) {
            @Override
            public boolean mayPlace(ItemStack stack) {
                return false;
            }
        });
        addStandardInventorySlots(inventory, 8, 84);
        broadcastChanges();
    }

    public Slot getBannerSlot() {
        return bannerSlot;
    }

    public Slot getDyeSlot() {
        return dyeSlot;
    }

    public Slot getPatternSlot() {
        return patternSlot;
    }

    public Slot getResultSlot() {
        return resultSlot;
    }

    public List<Holder<BannerPattern>> getSelectablePatterns() {
        return selectablePatterns;
    }

    /** The pattern chosen, by its place among those to choose from; -1 for none. */
    public int getSelectedBannerPatternIndex() {
        return selectedBannerPatternIndex;
    }

    @Override
    public boolean clickMenuButton(Player player, int id) {
        if (id < 0 || id >= selectablePatterns.size()) {
            return false;
        }
        selectedBannerPatternIndex = id;
        broadcastChanges();
        return true;
    }

    /** The choice and the result follow the slots: a new set of patterns, or no banner or dye, drops the choice. */
    @Override
    public void broadcastChanges() {
        List<Holder<BannerPattern>> now = (patternSlot.getItem().getItem() instanceof BannerPatternItem item
                ? item.patterns() : BannerPatterns.PLAIN).stream()
                .map(name -> patterns.get(Identifier.withDefaultNamespace(name)).orElseThrow())
                .<Holder<BannerPattern>>map(holder -> holder).toList();
        if (!now.equals(selectablePatterns) || !bannerSlot.hasItem() || !dyeSlot.hasItem()) {
            selectablePatterns = now;
            selectedBannerPatternIndex = -1;
        }
        ItemStack banner = bannerSlot.getItem();
        BannerPatternLayers layers = banner.getOrDefault(DataComponents.BANNER_PATTERNS, BannerPatternLayers.EMPTY);
        ItemStack result = ItemStack.EMPTY;
        if (selectedBannerPatternIndex >= 0 && layers.layers().size() < MAX_LAYERS) {
            result = banner.copyWithCount(1);
            result.set(DataComponents.BANNER_PATTERNS, new BannerPatternLayers.Builder().addAll(layers)
                    .add(selectablePatterns.get(selectedBannerPatternIndex),
                            ((DyeItem) dyeSlot.getItem().getItem()).getDyeColor()).build());
        }
        if (!ItemStack.matches(result, resultSlot.getItem())) {
            resultSlot.set(result);
        }
        super.broadcastChanges();
    }
}

// Stand-in for Minecraft's Item: a kind of item, with its English name and stack size.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public class Item implements ItemLike {
    private final String name;
    private final int maxStackSize;
    private final String toolKind;
    private final float toolSpeed;
    /** The data each new stack of it starts with (where armour is worn ...). */
    final Map<DataComponentType<?>, Object> components = new HashMap<>();

    public Item(String name, int maxStackSize) {
        this(name, maxStackSize, null, 1.0F);
    }

    /** A tool of a kind ("pickaxe", "axe", "shovel", "hoe", "shears"): it mines the blocks of that kind this fast. */
    public Item(String name, int maxStackSize, String toolKind, float toolSpeed) {
        this.name = name;
        this.maxStackSize = maxStackSize;
        this.toolKind = toolKind;
        this.toolSpeed = toolSpeed;
    }

    public boolean isCorrectToolForDrops(BlockState state) {
        // Tiers are not checked: any tool of the block's kind counts, though in the game low tiers
        // fail on harder blocks.
        return toolKind != null && toolKind.equals(state.getBlock().mineableWith());
    }

    public float getDestroySpeed(BlockState state) {
        return isCorrectToolForDrops(state) ? toolSpeed : 1.0F;
    }

    @Override
    public Item asItem() {
        return this;
    }

    public String getDescriptionId() {
        // Block items get an item. key here too, where the game gives them their block's block.
        // key.
        return "item." + BuiltInRegistries.ITEM.getKey(this).toLanguageKey();
    }

    public Component getName() {
        return Component.translatableWithFallback(getDescriptionId(), name);
    }

    public int getDefaultMaxStackSize() {
        return maxStackSize;
    }

    public ItemStack getDefaultInstance() {
        return new ItemStack(this);
    }

    /** What an item's tooltip may look up in the world. */
    public record TooltipContext(Level level) {
        public static TooltipContext of(Level level) {
            return new TooltipContext(level);
        }
    }

    @Override
    public String toString() {
        return BuiltInRegistries.ITEM.getKey(this).getPath();
    }
}

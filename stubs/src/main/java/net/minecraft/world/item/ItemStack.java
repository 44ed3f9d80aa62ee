// Stand-in for Minecraft's ItemStack: a count of one item, with its data components.
package net.minecraft.world.item;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

import net.minecraft.ChatFormatting;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.component.ItemAttributeModifiers;
import net.minecraft.world.level.block.state.BlockState;

public final class ItemStack {
    public static final ItemStack EMPTY = new ItemStack(Items.AIR, 0);

    private final Item item;
    private int count;
    private final Map<DataComponentType<?>, Object> components = new HashMap<>();

    public ItemStack(ItemLike item) {
        this(item, 1);
    }

    public ItemStack(ItemLike item, int count) {
        this.item = item.asItem();
        this.count = count;
        this.components.putAll(this.item.components);
    }

    public boolean isEmpty() {
        return this == EMPTY || item == Items.AIR || count <= 0;
    }

    public Item getItem() {
        return isEmpty() ? Items.AIR : item;
    }

    public boolean is(Item other) {
        return getItem() == other;
    }

    public int getCount() {
        return isEmpty() ? 0 : count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void grow(int amount) {
        setCount(count + amount);
    }

    public void shrink(int amount) {
        grow(-amount);
    }

    public int getMaxStackSize() {
        // Reads the item's default only, unlike the game, where the stack's max stack size
        // component decides.
        return item.getDefaultMaxStackSize();
    }

    public boolean isCorrectToolForDrops(BlockState state) {
        return getItem().isCorrectToolForDrops(state);
    }

    public float getDestroySpeed(BlockState state) {
        return getItem().getDestroySpeed(state);
    }

    public boolean isStackable() {
        // Damage is not checked here; in the game a damaged stack of a damageable item is never
        // stackable.
        return getMaxStackSize() > 1;
    }

    public ItemStack copy() {
        return copyWithCount(count);
    }

    public ItemStack copyWithCount(int newCount) {
        if (isEmpty()) {
            return EMPTY;
        }
        ItemStack copy = new ItemStack(item, newCount);
        copy.components.putAll(components);
        return copy;
    }

    public ItemStack split(int amount) {
        int taken = Math.min(amount, getCount());
        ItemStack part = copyWithCount(taken);
        shrink(taken);
        return part;
    }

    public boolean has(DataComponentType<?> type) {
        return components.containsKey(type);
    }

    @SuppressWarnings("unchecked")
    public <T> T get(DataComponentType<? extends T> type) {
        return (T) components.get(type);
    }

    @SuppressWarnings("unchecked")
    public <T> T set(DataComponentType<T> type, T value) {
        return (T) (value == null ? components.remove(type) : components.put(type, value));
    }

    public <T> T remove(DataComponentType<? extends T> type) {
        @SuppressWarnings("unchecked")
        T old = (T) components.remove(type);
        return old;
    }

    /** The custom name when it has one, else the item's name. */
    public Component getHoverName() {
        // Only the custom name is looked at; the game also falls back to an item name component
        // before the item's own name.
        Component custom = get(DataComponents.CUSTOM_NAME);
        return custom != null ? custom : item.getName();
    }

    public <T> T getOrDefault(DataComponentType<? extends T> type, T fallback) {
        T value = get(type);
        return value != null ? value : fallback;
    }

    /**
     * The lines of its tooltip: the name, then for each body slot it has attribute modifiers in, a blank line, the
     * slot's heading and a line a modifier. Attack damage and speed are shown as totals with the player's base
     * values (1 and 4), the others as what they add.
     */
    public List<Component> getTooltipLines(Item.TooltipContext context, Player player, TooltipFlag flag) {
        // The context, player and flag go unused, so no enchantments, lore or advanced lines are
        // added and the base values apply even with a null player.
        List<Component> lines = new ArrayList<>();
        lines.add(getHoverName());
        ItemAttributeModifiers modifiers = getOrDefault(DataComponents.ATTRIBUTE_MODIFIERS,
                new ItemAttributeModifiers(List.of()));
        DecimalFormat format = new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.ROOT));
        for (EquipmentSlot slot : EquipmentSlot.values()) {
            List<ItemAttributeModifiers.Entry> inSlot = modifiers.modifiers().stream()
                    .filter(entry -> entry.slot() == slot).toList();
            if (!inSlot.isEmpty()) {
                lines.add(Component.empty());
                lines.add(Component.translatable("item.modifiers." + slot.getName()).withStyle(ChatFormatting.GRAY));
            }
            for (ItemAttributeModifiers.Entry entry : inSlot) {
                Component name = Component.translatable("attribute.name." + entry.attribute());
                double base = switch (entry.attribute()) {
                    case "attack_damage" -> 1.0;
                    case "attack_speed" -> 4.0;
                    default -> Double.NaN;
                };
                // Negative amounts still use the plus key in blue, where the game shows them in
                // red with the take key.
                lines.add(Double.isNaN(base)
                        ? Component.translatable("attribute.modifier.plus.0", format.format(entry.amount()), name)
                                .withStyle(ChatFormatting.BLUE)
                        : Component.literal(" ").append(Component.translatable("attribute.modifier.equals.0",
                                format.format(base + entry.amount()), name)).withStyle(ChatFormatting.DARK_GREEN));
            }
        }
        return lines;
    }

    public static boolean isSameItem(ItemStack a, ItemStack b) {
        return a.getItem() == b.getItem();
    }

    public static boolean isSameItemSameComponents(ItemStack a, ItemStack b) {
        return isSameItem(a, b) && (a.isEmpty() && b.isEmpty() || Objects.equals(a.components, b.components));
    }

    public static boolean matches(ItemStack a, ItemStack b) {
        return a.getCount() == b.getCount() && isSameItemSameComponents(a, b);
    }

    @Override
    public String toString() {
        return getCount() + " " + getItem();
    }
}

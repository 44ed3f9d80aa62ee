// Stand-in for Minecraft's AbstractContainerMenu: the slots of an open container and the player's inventory, the
// stack on the cursor, and what a click on a slot does. Listeners hear of each slot that changed.
package net.minecraft.world.inventory;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.NonNullList;
import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public abstract class AbstractContainerMenu {
    public final NonNullList<Slot> slots = NonNullList.create();
    public final int containerId;
    private final List<ItemStack> lastSlots = new ArrayList<>();
    private final List<ContainerListener> listeners = new ArrayList<>();
    private ItemStack carried = ItemStack.EMPTY;

    protected AbstractContainerMenu(int containerId) {
        this.containerId = containerId;
    }

    protected Slot addSlot(Slot slot) {
        slot.index = slots.size();
        slots.add(slot);
        lastSlots.add(ItemStack.EMPTY);
        return slot;
    }

    /** The player's three rows of 9 from (left, top), then the hotbar 58 below them. */
    protected void addStandardInventorySlots(Container inventory, int left, int top) {
        for (int row = 0; row < 3; row++) {
            for (int column = 0; column < 9; column++) {
                addSlot(new Slot(inventory, 9 + row * 9 + column, left + column * 18, top + row * 18));
            }
        }
        for (int column = 0; column < 9; column++) {
            addSlot(new Slot(inventory, column, left + column * 18, top + 58));
        }
    }

    public Slot getSlot(int index) {
        return slots.get(index);
    }

    public ItemStack getCarried() {
        return carried;
    }

    public void setCarried(ItemStack stack) {
        carried = stack;
    }

    public void addSlotListener(ContainerListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeSlotListener(ContainerListener listener) {
        listeners.remove(listener);
    }

    /** Tells the listeners of every slot whose stack differs from the last one they heard of. */
    public void broadcastChanges() {
        for (int i = 0; i < slots.size(); i++) {
            ItemStack stack = slots.get(i).getItem();
            if (!ItemStack.matches(lastSlots.get(i), stack)) {
                lastSlots.set(i, stack.copy());
                for (ContainerListener listener : List.copyOf(listeners)) {
                    listener.slotChanged(this, i, stack);
                }
            }
        }
    }

    /** A button of the menu pressed (a loom's pattern ...); false when it has no such button. */
    public boolean clickMenuButton(Player player, int id) {
        return false;
    }

    /**
     * A click on a slot. PICKUP with the left button takes the whole stack or puts the carried one down (merging or
     * swapping) where the slot takes it; with the right button it takes half or puts one down. QUICK_MOVE (a
     * shift-click) moves the slot's stack across the menu. Other kinds are sent but not carried out.
     */
    public void clicked(int slotId, int button, ClickType clickType, Player player) {
        // Clicks outside the slots do nothing here; Minecraft drops the carried stack for slot
        // -999.
        if (clickType == ClickType.PICKUP && slotId >= 0 && slotId < slots.size()) {
            Slot slot = slots.get(slotId);
            ItemStack inSlot = slot.getItem();
            if (carried.isEmpty()) {
                if (!inSlot.isEmpty()) {
                    // Slot.mayPickup is never asked in this stub, so even a slot that refuses
                    // pickup gives up its stack, unlike Minecraft.
                    carried = slot.remove(button == 0 ? inSlot.getCount() : (inSlot.getCount() + 1) / 2);
                }
            } else if (slot.mayPlace(carried)) {
                int wanted = button == 0 ? carried.getCount() : 1;
                if (inSlot.isEmpty()) {
                    slot.set(carried.split(wanted));
                } else if (ItemStack.isSameItemSameComponents(inSlot, carried)) {
                    // The item's max stack size is the only cap here; Minecraft also holds to the
                    // slot's own limit.
                    int moved = Math.max(0, Math.min(wanted, carried.getMaxStackSize() - inSlot.getCount()));
                    inSlot.grow(moved);
                    carried.shrink(moved);
                } else {
                    slot.set(carried);
                    carried = inSlot;
                }
            }
        } else if (clickType == ClickType.QUICK_MOVE && slotId >= 0 && slotId < slots.size()) {
            quickMoveStack(player, slotId);
        }
        broadcastChanges();
    }

    /**
     * A shift-click: moves the slot's stack to the other side of the menu, from the player's inventory into the
     * container's slots and back. Returns what stays in the slot.
     */
    public ItemStack quickMoveStack(Player player, int index) {
        Slot from = slots.get(index);
        boolean fromInventory = from.container instanceof Inventory;
        moveItemStackTo(from, slots.stream().filter(slot -> slot.container instanceof Inventory != fromInventory)
                .toList());
        return from.getItem();
    }

    /** Moves the slot's stack onto the targets' stacks of the same item, then into those empty that take it. */
    protected void moveItemStackTo(Slot from, List<Slot> targets) {
        ItemStack stack = from.getItem();
        for (Slot target : targets) {
            ItemStack there = target.getItem();
            if (!there.isEmpty() && ItemStack.isSameItemSameComponents(there, stack)) {
                int moved = Math.max(0, Math.min(stack.getCount(), there.getMaxStackSize() - there.getCount()));
                there.grow(moved);
                stack.shrink(moved);
            }
        }
        for (Slot target : targets) {
            if (!stack.isEmpty() && !target.hasItem() && target.mayPlace(stack)) {
                target.set(stack.split(stack.getCount()));
            }
        }
        if (stack.isEmpty()) {
            from.set(ItemStack.EMPTY);
        }
    }
}

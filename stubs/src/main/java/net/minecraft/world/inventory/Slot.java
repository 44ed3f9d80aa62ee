// Stand-in for Minecraft's Slot: one place of a container, shown at (x, y) of a menu's screen.
package net.minecraft.world.inventory;

import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class Slot {
    public final Container container;
    private final int slot;
    /** The slot's number in its menu (set when the menu adds it). */
    public int index;
    public final int x;
    public final int y;

    public Slot(Container container, int slot, int x, int y) {
        this.container = container;
        this.slot = slot;
        this.x = x;
        this.y = y;
    }

    public ItemStack getItem() {
        return container.getItem(slot);
    }

    public boolean hasItem() {
        return !getItem().isEmpty();
    }

    public void set(ItemStack stack) {
        // Unlike the game's Slot, it makes no setChanged call of its own after setting the item.
        container.setItem(slot, stack);
    }

    public ItemStack remove(int amount) {
        return getItem().split(amount);
    }

    /** The slot's number in its container. */
    public int getContainerSlot() {
        return slot;
    }

    /** Whether the stack may be put in it (a result slot takes nothing). */
    public boolean mayPlace(ItemStack stack) {
        return true;
    }

    public boolean mayPickup(Player player) {
        return true;
    }

    /** Whether the slot is there at all (a mount's saddle or armour slot may not be). */
    public boolean isActive() {
        return true;
    }
}

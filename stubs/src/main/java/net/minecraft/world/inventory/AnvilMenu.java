// Stand-in for Minecraft's AnvilMenu: an item and an addition in, the renamed item out. The name typed on the
// client is kept here; the result is the input under that name ("" drops a custom name), shown while it differs.
package net.minecraft.world.inventory;

import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;

public class AnvilMenu extends AbstractContainerMenu {
    private final SimpleContainer slotsContainer = new SimpleContainer(3);
    private String itemName = "";

    public AnvilMenu(int containerId, Inventory inventory) {
        super(containerId);
        addSlot(new Slot(slotsContainer, 0, 27, 47));
        addSlot(new Slot(slotsContainer, 1, 76, 47));
        addSlot(new Slot(slotsContainer, 2, 134, 47));
        addStandardInventorySlots(inventory, 8, 84);
    }

    /** Sets the name to give the item; false when it is the name already set. */
    public boolean setItemName(String name) {
        if (name.equals(itemName)) {
            return false;
        }
        itemName = name;
        createResult();
        return true;
    }

    /**
     * Unlike Minecraft, no level cost is worked out and the addition slot is never read.
     */
    private void createResult() {
        ItemStack result = getSlot(0).getItem().copy();
        if (itemName.isBlank()) {
            result.remove(DataComponents.CUSTOM_NAME);
        } else {
            result.set(DataComponents.CUSTOM_NAME, Component.literal(itemName));
        }
        getSlot(2).set(ItemStack.matches(result, getSlot(0).getItem()) ? ItemStack.EMPTY : result);
        broadcastChanges();
    }
}

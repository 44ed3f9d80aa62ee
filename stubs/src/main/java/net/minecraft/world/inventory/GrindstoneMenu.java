// Stand-in for Minecraft's GrindstoneMenu: two inputs, one result, and the player's inventory.
package net.minecraft.world.inventory;

import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;

public class GrindstoneMenu extends AbstractContainerMenu {
    private final SimpleContainer container = new SimpleContainer(3);

    public GrindstoneMenu(int containerId, Inventory inventory) {
        super(containerId);
        addSlot(new Slot(container, 0, 49, 19));
        addSlot(new Slot(container, 1, 49, 40));
        // Takes items here; Minecraft's grindstone result slot refuses them.
        addSlot(new Slot(container, 2, 129, 34));
        addStandardInventorySlots(inventory, 8, 84);
    }
}

// Stand-in for Minecraft's HopperMenu: a row of 5 and the player's inventory.
package net.minecraft.world.inventory;

import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;

public class HopperMenu extends AbstractContainerMenu {
    private final SimpleContainer container = new SimpleContainer(5);

    public HopperMenu(int containerId, Inventory inventory) {
        super(containerId);
        for (int i = 0; i < 5; i++) {
            addSlot(new Slot(container, i, 44 + i * 18, 20));
        }
        addStandardInventorySlots(inventory, 8, 51);
    }
}

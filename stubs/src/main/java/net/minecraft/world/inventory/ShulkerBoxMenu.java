// Stand-in for Minecraft's ShulkerBoxMenu: 3 rows of 9 and the player's inventory.
package net.minecraft.world.inventory;

import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;

public class ShulkerBoxMenu extends AbstractContainerMenu {
    private final SimpleContainer container = new SimpleContainer(27);

    public ShulkerBoxMenu(int containerId, Inventory inventory) {
        super(containerId);
        for (int i = 0; i < 27; i++) {
            // Plain slots take any item here, where the game's refuse shulker boxes.
            addSlot(new Slot(container, i, 8 + i % 9 * 18, 18 + i / 9 * 18));
        }
        addStandardInventorySlots(inventory, 8, 84);
    }
}

// Stand-in for Minecraft's DispenserMenu (dispenser and dropper): a 3x3 grid and the player's inventory.
package net.minecraft.world.inventory;

import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;

public class DispenserMenu extends AbstractContainerMenu {
    private final SimpleContainer container = new SimpleContainer(9);

    public DispenserMenu(int containerId, Inventory inventory) {
        super(containerId);
        for (int i = 0; i < 9; i++) {
            addSlot(new Slot(container, i, 62 + i % 3 * 18, 17 + i / 3 * 18));
        }
        addStandardInventorySlots(inventory, 8, 84);
    }
}

// Stand-in for Minecraft's ChestMenu: 1 to 6 rows of 9 (a chest, a large chest, a barrel ...) and the player's
// inventory below them.
package net.minecraft.world.inventory;

import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;

public class ChestMenu extends AbstractContainerMenu {
    private final SimpleContainer container;
    private final int containerRows;

    public ChestMenu(int containerId, Inventory inventory, int rows) {
        super(containerId);
        this.containerRows = rows;
        this.container = new SimpleContainer(rows * 9);
        for (int i = 0; i < rows * 9; i++) {
            addSlot(new Slot(container, i, 8 + i % 9 * 18, 18 + i / 9 * 18));
        }
        addStandardInventorySlots(inventory, 8, 31 + rows * 18);
    }

    public int getRowCount() {
        return containerRows;
    }
}

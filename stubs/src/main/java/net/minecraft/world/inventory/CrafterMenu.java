// Stand-in for Minecraft's CrafterMenu: the crafter's 3x3 grid (0-8), the player's inventory, then the result
// (45). The server's data says which grid slots are disabled (data 0-8, 1 disabled) and whether the crafter is
// powered (data 9, 1 powered).
package net.minecraft.world.inventory;

import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;

public class CrafterMenu extends AbstractContainerMenu {
    private final int[] data = new int[10];

    public CrafterMenu(int containerId, Inventory inventory) {
        super(containerId);
        SimpleContainer grid = new SimpleContainer(10);
        for (int i = 0; i < 9; i++) {
            addSlot(new CrafterSlot(grid, i, 26 + i % 3 * 18, 17 + i / 3 * 18, this));
        }
        addStandardInventorySlots(inventory, 8, 84);
        addSlot(new NonInteractiveResultSlot(grid, 9, 134, 35));
    }

    public boolean isSlotDisabled(int slot) {
        return slot >= 0 && slot < 9 && data[slot] == 1;
    }

    public void setSlotState(int slot, boolean enabled) {
        data[slot] = enabled ? 0 : 1;
    }

    public void setData(int id, int value) {
        data[id] = value;
    }

    public boolean isPowered() {
        return data[9] == 1;
    }
}

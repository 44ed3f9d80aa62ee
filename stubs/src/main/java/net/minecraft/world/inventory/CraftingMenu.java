// Stand-in for Minecraft's CraftingMenu: a crafting table's result (0) and 3x3 grid (1-9), then the player's
// inventory.
package net.minecraft.world.inventory;

import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;

public class CraftingMenu extends AbstractContainerMenu {
    public CraftingMenu(int containerId, Inventory inventory) {
        super(containerId);
        SimpleContainer crafting = new SimpleContainer(10);
        // Takes items in this stub; Minecraft's result slot refuses them.
        addSlot(new Slot(crafting, 9, 124, 35));
        for (int i = 0; i < 9; i++) {
            addSlot(new Slot(crafting, i, 30 + i % 3 * 18, 17 + i / 3 * 18));
        }
        addStandardInventorySlots(inventory, 8, 84);
    }
}

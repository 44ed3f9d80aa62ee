// Stand-in for Minecraft's CartographyTableMenu: a map (0) and a material (1) in, the result (2) out, then the
// player's inventory.
package net.minecraft.world.inventory;

import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;

public class CartographyTableMenu extends AbstractContainerMenu {
    public CartographyTableMenu(int containerId, Inventory inventory) {
        super(containerId);
        SimpleContainer container = new SimpleContainer(3);
        // Any item goes in here; Minecraft's map slot takes only filled maps.
        addSlot(new Slot(container, 0, 15, 15));
        addSlot(new Slot(container, 1, 15, 52));
        addSlot(new Slot(container, 2, 145, 39) {
            @Override
            public boolean mayPlace(ItemStack stack) {
                return false;
            }
        });
        addStandardInventorySlots(inventory, 8, 84);
    }
}

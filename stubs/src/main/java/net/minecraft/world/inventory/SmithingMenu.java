// Stand-in for Minecraft's SmithingMenu: a template (0), the item to upgrade (1) and the material (2) in, the
// result (3) out, then the player's inventory.
package net.minecraft.world.inventory;

import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;

public class SmithingMenu extends ItemCombinerMenu {
    public SmithingMenu(int containerId, Inventory inventory) {
        super(containerId);
        SimpleContainer container = new SimpleContainer(4);
        for (int i = 0; i < 3; i++) {
            // Plain slots take any item, unlike the game's, which take only items some smithing
            // recipe uses.
            addSlot(new Slot(container, i, 8 + i * 18, 48));
        }
        addSlot(new Slot(container, 3, 98, 48) {
            @Override
            public boolean mayPlace(ItemStack stack) {
                return false;
            }
        });
        addStandardInventorySlots(inventory, 8, 84);
    }
}

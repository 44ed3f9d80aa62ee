// Stand-in for Minecraft's HorseInventoryMenu: the mount's saddle slot (8,18) and body armour slot (8,36), active
// where the mount can use them, its chest columns from (80,18), and the player's inventory.
package net.minecraft.world.inventory;

import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.animal.horse.AbstractHorse;
import net.minecraft.world.entity.player.Inventory;

public class HorseInventoryMenu extends AbstractContainerMenu {
    public HorseInventoryMenu(int containerId, Inventory inventory, AbstractHorse horse) {
        super(containerId);
        int columns = horse.getInventoryColumns();
        SimpleContainer container = new SimpleContainer(2 + columns * 3);
        // Any item goes in here; Minecraft's saddle and armour slots take only what the mount can
        // wear.
        addSlot(new Slot(container, 0, 8, 18) {
            @Override
            public boolean isActive() {
                return horse.isSaddleable();
            }
        });
        addSlot(new Slot(container, 1, 8, 36) {
            @Override
            public boolean isActive() {
                return horse.canWearBodyArmor();
            }
        });
        for (int i = 0; i < columns * 3; i++) {
            addSlot(new Slot(container, 2 + i, 80 + i % columns * 18, 18 + i / columns * 18));
        }
        addStandardInventorySlots(inventory, 8, 84);
    }
}

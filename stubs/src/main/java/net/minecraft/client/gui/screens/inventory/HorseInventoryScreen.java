// Stand-in for Minecraft's HorseInventoryScreen: the inventory of a horse, donkey, mule or llama.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.world.entity.animal.horse.AbstractHorse;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.HorseInventoryMenu;

public class HorseInventoryScreen extends AbstractMountInventoryScreen<HorseInventoryMenu> {
    public HorseInventoryScreen(HorseInventoryMenu menu, Inventory playerInventory, AbstractHorse horse) {
        super(menu, playerInventory, horse);
    }
}

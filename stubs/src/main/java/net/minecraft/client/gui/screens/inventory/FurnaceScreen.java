// Stand-in for Minecraft's FurnaceScreen.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractFurnaceMenu;

public class FurnaceScreen extends AbstractFurnaceScreen<AbstractFurnaceMenu> {
    public FurnaceScreen(AbstractFurnaceMenu menu, Inventory playerInventory, Component title) {
        super(menu, playerInventory, title, "furnace");
    }
}

// Stand-in for Minecraft's BlastFurnaceScreen.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractFurnaceMenu;

public class BlastFurnaceScreen extends AbstractFurnaceScreen<AbstractFurnaceMenu> {
    public BlastFurnaceScreen(AbstractFurnaceMenu menu, Inventory playerInventory, Component title) {
        super(menu, playerInventory, title, "blast_furnace");
    }
}

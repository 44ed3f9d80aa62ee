// Stand-in for Minecraft's SmokerScreen.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractFurnaceMenu;

public class SmokerScreen extends AbstractFurnaceScreen<AbstractFurnaceMenu> {
    public SmokerScreen(AbstractFurnaceMenu menu, Inventory playerInventory, Component title) {
        super(menu, playerInventory, title, "smoker");
    }
}

// Stand-in for Minecraft's ItemCombinerScreen (anvil, smithing table): builds its own widgets in subInit and hears
// of its menu's slot changes while open.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerListener;
import net.minecraft.world.item.ItemStack;

public abstract class ItemCombinerScreen<T extends AbstractContainerMenu> extends AbstractContainerScreen<T>
        implements ContainerListener {
    protected ItemCombinerScreen(T menu, Inventory playerInventory, Component title) {
        super(menu, playerInventory, title);
    }

    @Override
    protected void init() {
        super.init();
        subInit();
        menu.addSlotListener(this);
    }

    protected void subInit() {
    }

    @Override
    public void removed() {
        super.removed();
        menu.removeSlotListener(this);
    }

    @Override
    public void slotChanged(AbstractContainerMenu changedMenu, int slotIndex, ItemStack stack) {
    }
}

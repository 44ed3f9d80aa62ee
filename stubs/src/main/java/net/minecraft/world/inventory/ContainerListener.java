// Stand-in for Minecraft's ContainerListener: told when a menu's slot changes.
package net.minecraft.world.inventory;

import net.minecraft.world.item.ItemStack;

public interface ContainerListener {
    /**
     * Minecraft's listener also has dataChanged.
     */
    void slotChanged(AbstractContainerMenu menu, int slotIndex, ItemStack stack);
}

// Stand-in for Minecraft's ItemCombinerMenu: a menu whose inputs are combined into one result (the smithing table's).
package net.minecraft.world.inventory;

public abstract class ItemCombinerMenu extends AbstractContainerMenu {
    protected ItemCombinerMenu(int containerId) {
        super(containerId);
    }
}

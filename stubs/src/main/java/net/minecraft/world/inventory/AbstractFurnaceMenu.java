// Stand-in for Minecraft's AbstractFurnaceMenu (furnace, blast furnace, smoker): ingredient, fuel and result slots,
// and the fuel and cooking times the server sends: data 0 fuel ticks left, 1 ticks the fuel lasts, 2 cooking
// ticks done, 3 cooking ticks needed.
package net.minecraft.world.inventory;

import net.minecraft.util.Mth;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;

public class AbstractFurnaceMenu extends AbstractContainerMenu {
    private final SimpleContainer container = new SimpleContainer(3);
    private final int[] data = new int[4];

    public AbstractFurnaceMenu(int containerId, Inventory inventory) {
        super(containerId);
        addSlot(new Slot(container, 0, 56, 17));
        addSlot(new Slot(container, 1, 56, 53));
        // A plain slot in this stub, so anything can go into the result; Minecraft's furnace
        // result slot takes nothing.
        addSlot(new Slot(container, 2, 116, 35));
        addStandardInventorySlots(inventory, 8, 84);
    }

    public void setData(int id, int value) {
        data[id] = value;
    }

    public boolean isLit() {
        return data[0] > 0;
    }

    /** The part of the fuel still to burn, 0 to 1. */
    public float getLitProgress() {
        return data[1] == 0 ? 0.0F : Mth.clamp(data[0] / (float) data[1], 0.0F, 1.0F);
    }

    /** The part of the cooking done, 0 to 1. */
    public float getBurnProgress() {
        return data[3] == 0 ? 0.0F : Mth.clamp(data[2] / (float) data[3], 0.0F, 1.0F);
    }
}

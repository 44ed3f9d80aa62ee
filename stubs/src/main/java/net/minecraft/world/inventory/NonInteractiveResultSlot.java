// Stand-in for Minecraft's NonInteractiveResultSlot: a result shown only (the crafter's): nothing goes in or out.
package net.minecraft.world.inventory;

import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class NonInteractiveResultSlot extends Slot {
    public NonInteractiveResultSlot(Container container, int slot, int x, int y) {
        super(container, slot, x, y);
    }

    @Override
    public boolean mayPlace(ItemStack stack) {
        return false;
    }

    /**
     * Ignored by this stub's clicks, which take the stack anyway.
     */
    @Override
    public boolean mayPickup(Player player) {
        return false;
    }
}

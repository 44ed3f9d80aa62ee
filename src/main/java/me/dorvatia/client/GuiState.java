/*
 * Static holders that outlive any one screen, with no locking. The cursor stack starts empty and
 * the flag starts false, so nothing is reopened on the first creative open.
 */
package me.dorvatia.client;

import net.minecraft.world.item.ItemStack;

/**
 * State that outlives one creative screen: the stack on the cursor, shared by the item screen and the
 * inventory view, and which of the two was opened last.
 */
public final class GuiState {
    /** The creative "carried" stack. */
    public static ItemStack cursorStack = ItemStack.EMPTY;
    /** True while the inventory view was the last creative screen opened; the creative-open hook reopens it. */
    public static boolean lastOpenedWasInventory;

    private GuiState() {
    }
}

// Stand-in for Minecraft's InventoryMenu: the player's own menu (container id 0): the crafting result (0), the 2x2
// grid (1-4), armour head to feet (5-8), the inventory (9-35), the hotbar (36-44) and the offhand (45).
package net.minecraft.world.inventory;

import net.minecraft.resources.Identifier;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class InventoryMenu extends AbstractContainerMenu {
    /** The atlas of block and item pictures. */
    public static final Identifier BLOCK_ATLAS = Identifier.withDefaultNamespace("textures/atlas/blocks.png");
    public static final Identifier EMPTY_ARMOR_SLOT_HELMET =
            Identifier.withDefaultNamespace("container/slot/helmet");
    public static final Identifier EMPTY_ARMOR_SLOT_CHESTPLATE =
            Identifier.withDefaultNamespace("container/slot/chestplate");
    public static final Identifier EMPTY_ARMOR_SLOT_LEGGINGS = Identifier.withDefaultNamespace("container/slot/leggings");
    public static final Identifier EMPTY_ARMOR_SLOT_BOOTS = Identifier.withDefaultNamespace("container/slot/boots");
    public static final Identifier EMPTY_ARMOR_SLOT_SHIELD = Identifier.withDefaultNamespace("container/slot/shield");

    public InventoryMenu(Inventory inventory) {
        super(0);
        SimpleContainer crafting = new SimpleContainer(5);
        addSlot(new Slot(crafting, 4, 154, 28));
        for (int i = 0; i < 4; i++) {
            addSlot(new Slot(crafting, i, 98 + i % 2 * 18, 18 + i / 2 * 18));
        }
        for (int i = 0; i < 4; i++) {
            // Plain slots here that take any item; Minecraft's armour slots take only what fits
            // that part of the body.
            addSlot(new Slot(inventory, 39 - i, 8, 8 + i * 18));
        }
        addStandardInventorySlots(inventory, 8, 84);
        addSlot(new Slot(inventory, Inventory.SLOT_OFFHAND, 77, 62));
    }

    /** A shift-click moves the inventory's stacks to the hotbar and back, the others into either. */
    @Override
    public ItemStack quickMoveStack(Player player, int index) {
        boolean fromInventory = index >= 9 && index < 36;
        boolean fromHotbar = index >= 36 && index < 45;
        // Unlike Minecraft, armour and shields are never sent to their own slots.
        moveItemStackTo(slots.get(index), slots.subList(fromInventory ? 36 : 9, fromHotbar ? 36 : 45));
        return slots.get(index).getItem();
    }
}

// Stand-in for Minecraft's Player.
package net.minecraft.world.entity.player;

import com.mojang.authlib.GameProfile;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraft.world.item.ItemStack;

public abstract class Player extends LivingEntity {
    private final GameProfile gameProfile;
    private final Inventory inventory = new Inventory(this);
    /** The player's own menu (crafting grid, armour, inventory, offhand), open whenever no other is. */
    public final InventoryMenu inventoryMenu = new InventoryMenu(inventory);
    /** The menu the player has open (set when a container screen opens). */
    public AbstractContainerMenu containerMenu = inventoryMenu;

    protected Player(GameProfile gameProfile) {
        super(gameProfile.id());
        this.gameProfile = gameProfile;
    }

    public GameProfile getGameProfile() {
        return gameProfile;
    }

    public Inventory getInventory() {
        return inventory;
    }

    public ItemStack getMainHandItem() {
        return inventory.getSelectedItem();
    }

    public ItemStack getOffhandItem() {
        return inventory.getItem(Inventory.SLOT_OFFHAND);
    }

    /** Back to the player's own menu. */
    public void closeContainer() {
        containerMenu = inventoryMenu;
    }

    @Override
    public Component getName() {
        return Component.literal(gameProfile.name());
    }
}

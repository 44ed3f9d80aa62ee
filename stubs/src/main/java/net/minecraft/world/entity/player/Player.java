// Stand-in for Minecraft's Player.
package net.minecraft.world.entity.player;

import com.mojang.authlib.GameProfile;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.HumanoidArm;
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
    public int experienceLevel;
    /** How far to the next level, 0 to 1. */
    public float experienceProgress;
    private boolean reducedDebugInfo;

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

    @Override
    public EntityType<?> getType() {
        return EntityType.PLAYER;
    }

    public HumanoidArm getMainArm() {
        // Always RIGHT in this stub; Minecraft reads the main arm from the player's synced data,
        // which the client's options set and which can be LEFT.
        return HumanoidArm.RIGHT;
    }

    /** The experience from this level to the next: 7 + 2 a level to 15, 37 + 5 a level to 30, then 112 + 9 a level. */
    public int getXpNeededForNextLevel() {
        if (experienceLevel >= 30) {
            return 112 + (experienceLevel - 30) * 9;
        }
        return experienceLevel >= 15 ? 37 + (experienceLevel - 15) * 5 : 7 + experienceLevel * 2;
    }

    /** Whether the server asks for reduced debug info. */
    public boolean isReducedDebugInfo() {
        return reducedDebugInfo;
    }

    public void setReducedDebugInfo(boolean reducedDebugInfo) {
        this.reducedDebugInfo = reducedDebugInfo;
    }
}

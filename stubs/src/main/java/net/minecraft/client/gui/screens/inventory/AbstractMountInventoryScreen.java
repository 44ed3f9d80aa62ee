// Stand-in for Minecraft's AbstractMountInventoryScreen: a mount's inventory, with the mount shown beside its
// slots, turned toward the mouse.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;

public abstract class AbstractMountInventoryScreen<T extends AbstractContainerMenu> extends AbstractContainerScreen<T> {
    private static final Identifier TEXTURE = Identifier.withDefaultNamespace("textures/gui/container/horse.png");
    protected final LivingEntity mount;

    protected AbstractMountInventoryScreen(T menu, Inventory playerInventory, LivingEntity mount) {
        super(menu, playerInventory, mount.getName());
        this.mount = mount;
    }

    @Override
    public void extractBackground(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        super.extractBackground(graphics, mouseX, mouseY, partialTick);
        // Only the panel texture; the game's also draws chest-slot columns and saddle and armour
        // slots when the mount has them.
        graphics.box("sprite", TEXTURE.toString(), leftPos, topPos, imageWidth, imageHeight, "");
        InventoryScreen.extractEntityInInventoryFollowsMouse(graphics, leftPos + 26, topPos + 18, leftPos + 78,
                topPos + 70, 17, 0.25F, mouseX, mouseY, mount);
    }
}

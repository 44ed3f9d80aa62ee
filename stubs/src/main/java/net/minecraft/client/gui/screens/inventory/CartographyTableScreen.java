// Stand-in for Minecraft's CartographyTableScreen: the cartography table's image over its menu.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.CartographyTableMenu;

/**
 * Only the table's image is drawn; Minecraft's screen also draws the map in the result slot's
 * preview.
 */
public class CartographyTableScreen extends AbstractContainerScreen<CartographyTableMenu> {
    private static final Identifier TEXTURE =
            Identifier.withDefaultNamespace("textures/gui/container/cartography_table.png");

    public CartographyTableScreen(CartographyTableMenu menu, Inventory playerInventory, Component title) {
        super(menu, playerInventory, title);
    }

    @Override
    public void extractBackground(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        super.extractBackground(graphics, mouseX, mouseY, partialTick);
        graphics.box("sprite", TEXTURE.toString(), leftPos, topPos, imageWidth, imageHeight, "");
    }
}

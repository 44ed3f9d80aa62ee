// Stand-in for Minecraft's SmithingScreen: the smithing table's image over its menu.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.SmithingMenu;

/**
 * Only the table's image is drawn; Minecraft also shows an armor stand wearing the result and
 * cycling hints in empty slots.
 */
public class SmithingScreen extends ItemCombinerScreen<SmithingMenu> {
    private static final Identifier TEXTURE = Identifier.withDefaultNamespace("textures/gui/container/smithing.png");

    public SmithingScreen(SmithingMenu menu, Inventory playerInventory, Component title) {
        super(menu, playerInventory, title);
    }

    @Override
    public void extractBackground(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        super.extractBackground(graphics, mouseX, mouseY, partialTick);
        graphics.box("sprite", TEXTURE.toString(), leftPos, topPos, imageWidth, imageHeight, "");
    }

    // Declared here so that hooks on this class find it.
    @Override
    protected void extractLabels(GuiGraphicsExtractor graphics, int mouseX, int mouseY) {
        super.extractLabels(graphics, mouseX, mouseY);
    }
}

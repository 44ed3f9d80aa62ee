// Stand-in for Minecraft's AnvilScreen: the name box over the anvil's image. Typing renames the item through the
// menu and sends the name; the box refills when the first slot changes, and is editable only while it holds an item.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ServerboundRenameItemPacket;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.AnvilMenu;
import net.minecraft.world.item.ItemStack;

/**
 * Typed names go through as entered; Minecraft's anvil sends an empty name instead when the text
 * equals the item's own name and the item carries no custom name.
 */
public class AnvilScreen extends ItemCombinerScreen<AnvilMenu> {
    private static final Identifier TEXTURE = Identifier.withDefaultNamespace("textures/gui/container/anvil.png");
    private EditBox name;

    public AnvilScreen(AnvilMenu menu, Inventory playerInventory, Component title) {
        super(menu, playerInventory, title);
        this.titleLabelX = 60;
    }

    @Override
    protected void subInit() {
        name = new EditBox(font, leftPos + 62, topPos + 24, 103, 12, Component.translatable("container.repair"));
        name.setBordered(false);
        name.setMaxLength(50);
        name.setResponder(this::onNameChanged);
        name.setValue("");
        name.setEditable(menu.getSlot(0).hasItem());
        addRenderableWidget(name);
    }

    private void onNameChanged(String value) {
        if (menu.getSlot(0).hasItem() && menu.setItemName(value)) {
            minecraft.player.connection.send(new ServerboundRenameItemPacket(value));
        }
    }

    @Override
    public void slotChanged(AbstractContainerMenu changedMenu, int slotIndex, ItemStack stack) {
        if (slotIndex == 0) {
            name.setValue(stack.isEmpty() ? "" : stack.getHoverName().getString());
            name.setEditable(!stack.isEmpty());
        }
    }

    /** Escape closes; while the box takes typing, every other key stays in it (E does not close). */
    @Override
    public boolean keyPressed(KeyEvent event) {
        if (event.isEscape()) {
            onClose();
            return true;
        }
        return name.keyPressed(event) || name.canConsumeInput() || super.keyPressed(event);
    }

    @Override
    public void extractBackground(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        super.extractBackground(graphics, mouseX, mouseY, partialTick);
        graphics.box("sprite", TEXTURE.toString(), leftPos, topPos, imageWidth, imageHeight, "");
    }

    @Override
    protected void extractLabels(GuiGraphicsExtractor graphics, int mouseX, int mouseY) {
        // No cost line is drawn here, unlike Minecraft, which shows the level cost or "Too
        // Expensive!" below the name box.
        super.extractLabels(graphics, mouseX, mouseY);
    }
}

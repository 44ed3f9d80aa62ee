// Stand-in for Minecraft's CrafterScreen: the crafter's image over its menu; a disabled grid slot shows the
// disabled sprite. A click with nothing on the cursor on an empty grid slot disables it, or enables it again, and
// tells the server.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ServerboundContainerSlotStateChangedPacket;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.inventory.CrafterMenu;
import net.minecraft.world.inventory.CrafterSlot;
import net.minecraft.world.inventory.Slot;

public class CrafterScreen extends AbstractContainerScreen<CrafterMenu> {
    private static final Identifier TEXTURE = Identifier.withDefaultNamespace("textures/gui/container/crafter.png");
    private static final Identifier DISABLED_SLOT = Identifier.withDefaultNamespace("container/crafter/disabled_slot");

    public CrafterScreen(CrafterMenu menu, Inventory playerInventory, Component title) {
        super(menu, playerInventory, title);
    }

    @Override
    public void extractBackground(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        super.extractBackground(graphics, mouseX, mouseY, partialTick);
        graphics.box("sprite", TEXTURE.toString(), leftPos, topPos, imageWidth, imageHeight, "");
    }

    @Override
    protected void extractSlot(GuiGraphicsExtractor graphics, Slot slot) {
        if (slot instanceof CrafterSlot && menu.isSlotDisabled(slot.index)) {
            graphics.box("sprite", DISABLED_SLOT.toString(), slot.x - 1, slot.y - 1, 18, 18, "");
        } else {
            super.extractSlot(graphics, slot);
        }
    }

    @Override
    protected void slotClicked(Slot slot, int slotId, int button, ClickType clickType) {
        // Any click type toggles here, and only with an empty cursor; Minecraft also re-enables a
        // disabled slot on a plain click while an item is held, and ignores spectators.
        if (slot instanceof CrafterSlot && !slot.hasItem() && menu.getCarried().isEmpty()) {
            boolean enabled = menu.isSlotDisabled(slot.index);
            menu.setSlotState(slot.index, enabled);
            minecraft.player.connection.send(new ServerboundContainerSlotStateChangedPacket(slot.index,
                    menu.containerId, enabled));
        } else {
            super.slotClicked(slot, slotId, button, clickType);
        }
    }
}

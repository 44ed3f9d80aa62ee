// Stand-in for Minecraft's AbstractContainerScreen: a screen over a menu, its image centred. After the background
// and the widgets it draws, moved to the image's corner, each active slot's item, the hovered slot's highlight and
// the labels, then the carried stack at the mouse, or with nothing carried the hovered slot's item tooltip. A click
// on a slot goes to the game mode as the game sends it (Shift: a quick move); the inventory key closes the screen.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

/**
 * This stub keeps the inherited isPauseScreen of true. The game's container screens return false
 * and leave the world running while they are open.
 */
public abstract class AbstractContainerScreen<T extends AbstractContainerMenu> extends Screen {
    protected int imageWidth = 176;
    protected int imageHeight = 166;
    protected int titleLabelX = 8;
    protected int titleLabelY = 6;
    protected int inventoryLabelX = 8;
    protected int inventoryLabelY;
    protected final T menu;
    protected final Component playerInventoryTitle;
    protected Slot hoveredSlot;
    protected int leftPos;
    protected int topPos;

    protected AbstractContainerScreen(T menu, Inventory playerInventory, Component title) {
        super(title);
        this.menu = menu;
        this.playerInventoryTitle = Component.translatableWithFallback("container.inventory", "Inventory");
        this.inventoryLabelY = imageHeight - 94;
    }

    public T getMenu() {
        return menu;
    }

    @Override
    protected void init() {
        leftPos = (width - imageWidth) / 2;
        topPos = (height - imageHeight) / 2;
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        super.extractRenderState(graphics, mouseX, mouseY, partialTick);
        hoveredSlot = getHoveredSlot(mouseX, mouseY);
        graphics.pose().pushMatrix();
        graphics.pose().translate(leftPos, topPos);
        for (Slot slot : menu.slots) {
            if (slot.isActive()) {
                extractSlot(graphics, slot);
            }
        }
        if (hoveredSlot != null) {
            graphics.fill(hoveredSlot.x, hoveredSlot.y, hoveredSlot.x + 16, hoveredSlot.y + 16, 0x80FFFFFF);
        }
        extractLabels(graphics, mouseX, mouseY);
        graphics.pose().popMatrix();
        ItemStack carried = menu.getCarried();
        graphics.item(carried, mouseX - 8, mouseY - 8);
        graphics.itemDecorations(font, carried, mouseX - 8, mouseY - 8);
        if (carried.isEmpty() && hoveredSlot != null && hoveredSlot.hasItem()) {
            graphics.setTooltipForNextFrame(font, hoveredSlot.getItem(), mouseX, mouseY);
        }
    }

    /** A slot's item and its count (in the image's coordinates). */
    protected void extractSlot(GuiGraphicsExtractor graphics, Slot slot) {
        graphics.item(slot.getItem(), slot.x, slot.y);
        graphics.itemDecorations(font, slot.getItem(), slot.x, slot.y);
    }

    protected void extractLabels(GuiGraphicsExtractor graphics, int mouseX, int mouseY) {
        graphics.text(font, title, titleLabelX, titleLabelY, 0xFF404040, false);
        graphics.text(font, playerInventoryTitle, inventoryLabelX, inventoryLabelY, 0xFF404040, false);
    }

    /** The slot under the mouse follows it between frames too (the game draws one after each move). */
    @Override
    public void mouseMoved(double mouseX, double mouseY) {
        super.mouseMoved(mouseX, mouseY);
        hoveredSlot = getHoveredSlot(mouseX, mouseY);
    }

    /** The active slot whose 18x18 cell holds the point, or null. */
    private Slot getHoveredSlot(double mouseX, double mouseY) {
        for (Slot slot : menu.slots) {
            double x = mouseX - leftPos - slot.x;
            double y = mouseY - topPos - slot.y;
            if (slot.isActive() && x >= -1 && x < 17 && y >= -1 && y < 17) {
                return slot;
            }
        }
        return null;
    }

    @Override
    public boolean mouseClicked(MouseButtonEvent event, boolean doubleClick) {
        if (super.mouseClicked(event, doubleClick)) {
            return true;
        }
        // The clone type is tied to button 2 here, not to the pick-item key binding as in the
        // game. Drag splitting, double-click gathering, number-key swaps and the drop key are also
        // absent.
        Slot slot = getHoveredSlot(event.x(), event.y());
        // In this stub a click that misses every slot is left unhandled, while in the game a click
        // outside the image throws the carried stack.
        if (slot == null) {
            return false;
        }
        // the pick-item button (the middle one) clones, as the game's does
        slotClicked(slot, slot.index, event.button(), event.button() == 2 ? ClickType.CLONE
                : event.hasShiftDown() ? ClickType.QUICK_MOVE : ClickType.PICKUP);
        return true;
    }

    protected void slotClicked(Slot slot, int slotId, int button, ClickType clickType) {
        minecraft.gameMode.handleInventoryMouseClick(menu.containerId, slot != null ? slot.index : slotId, button,
                clickType, minecraft.player);
    }

    @Override
    public boolean keyPressed(KeyEvent event) {
        if (super.keyPressed(event)) {
            return true;
        }
        if (minecraft.options.keyInventory.matches(event)) {
            onClose();
            return true;
        }
        return false;
    }

    // The next four are declared here, as in the game, so that hooks on this class find them.
    @Override
    public boolean mouseReleased(MouseButtonEvent event) {
        return super.mouseReleased(event);
    }

    @Override
    public boolean mouseDragged(MouseButtonEvent event, double dragX, double dragY) {
        return super.mouseDragged(event, dragX, dragY);
    }

    @Override
    public boolean mouseScrolled(double mouseX, double mouseY, double scrollX, double scrollY) {
        return super.mouseScrolled(mouseX, mouseY, scrollX, scrollY);
    }

    @Override
    public void tick() {
        // The game also closes the container on each tick once the player is dead or removed. This
        // stub only calls up to Screen.tick.
        super.tick();
    }

    /** Closing the screen closes its menu: the player's own is the open one again. */
    @Override
    public void removed() {
        if (minecraft.player != null && minecraft.player.containerMenu == menu) {
            minecraft.player.closeContainer();
        }
    }
}

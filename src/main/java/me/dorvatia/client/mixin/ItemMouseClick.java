/*
 * Adds two click shortcuts to container screens and a tick-driven queue that carries out one of
 * them. A left click on a filled slot with a modifier key held fills slotsToMoveQueue with every
 * matching slot. onTick empties that queue as QUICK_MOVE clicks, in batches of 10 every other
 * tick. A middle click in creative mode runs a fixed PICKUP sequence that leaves one item from the
 * hovered stack on the cursor. When a handler's conditions fail it sets no return value, and the
 * screen's own mouseClicked runs.
 */
package me.dorvatia.client.mixin;

import java.util.ArrayDeque;
import java.util.List;
import java.util.Queue;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

import org.jetbrains.annotations.Nullable;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Environment(EnvType.CLIENT)
@Mixin(AbstractContainerScreen.class)
public class ItemMouseClick {

    /**
     * Shadow of the screen's hovered slot; both click handlers do nothing when it is null or holds
     * no item.
     */
    @Shadow @Nullable protected Slot hoveredSlot;

    // Slot selected for movement queue
    private final Queue<Integer> slotsToMoveQueue = new ArrayDeque<>();

    // Tick cooldown
    private int clickCooldown = 0;

    // --- Mouse click ---
    @Inject(method = "mouseClicked", at = @At("HEAD"), cancellable = true)
    private void onMouseClicked(MouseButtonEvent event, boolean doubleClick, CallbackInfoReturnable<Boolean> cir) {
        int button = event.button();
        long windowHandle = Minecraft.getInstance().getWindow().handle();

        boolean isMac = Minecraft.ON_OSX;
        boolean isLinux = System.getProperty("os.name").toLowerCase().contains("linux");

        // The key read straight from the window is 343 on macOS and 342 on every other system.
        boolean isModifierPressed;
        if (isMac) {
            isModifierPressed = InputConstants.isKeyDown(windowHandle, 343); // Left Super (Command)
        } else if (isLinux) {
            isModifierPressed = InputConstants.isKeyDown(windowHandle, 342);
        } else {
            isModifierPressed = InputConstants.isKeyDown(windowHandle, 342);
        }

        if (button == 0 && isModifierPressed) {
            AbstractContainerScreen<?> screen = (AbstractContainerScreen<?>) (Object) this;

            // Returning without a return value lets the normal click go ahead.
            if (hoveredSlot == null || !hoveredSlot.hasItem()) return;

            ItemStack targetStack = hoveredSlot.getItem();
            AbstractContainerMenu handler = screen.getMenu();

            // Clear previous queue and add new slots
            slotsToMoveQueue.clear();
            // Because the queue was just cleared, a new modifier click drops any moves still
            // pending from an earlier one.
            queueMatchingItems(handler, hoveredSlot, targetStack);
            // The click is consumed even when queueMatchingItems queued nothing because there was
            // no player.
            cir.setReturnValue(true);
        }
    }

    @Inject(method = "mouseClicked", at = @At("HEAD"), cancellable = true)
    private void onMiddleClicked(MouseButtonEvent event, boolean doubleClick, CallbackInfoReturnable<Boolean> cir) {
        int button = event.button();
        Minecraft client = Minecraft.getInstance();

        if (button != 2 || client.gameMode == null || !client.gameMode.getPlayerMode().isCreative()) return;

        AbstractContainerScreen<?> screen = (AbstractContainerScreen<?>) (Object) this;
        if (hoveredSlot == null || !hoveredSlot.hasItem()) return;
        // The sequence below starts by picking up the hovered stack, so it needs an empty cursor.
        if (!screen.getMenu().getCarried().isEmpty()) return;

        int syncId = screen.getMenu().containerId;
        int slotId = hoveredSlot.index;

        // The first free slot is searched from the front and limited to the player's own container
        // slots below 36; in an InventoryMenu, menu indexes below 9 are skipped too. A slot counts
        // as free when it is empty and allows either placing or picking up.
        int emptyAirSlotId = -1;

        for (Slot slot : screen.getMenu().slots) {
            if (!slot.hasItem() && (slot.mayPlace(ItemStack.EMPTY) || slot.mayPickup(client.player))) {
                boolean isPlayerMainOrHotbar = slot.container == client.player.getInventory() && slot.getContainerSlot() < 36;
                if (isPlayerMainOrHotbar) {
                    if (screen.getMenu() instanceof InventoryMenu) {
                        if (slot.index >= 9) {
                            emptyAirSlotId = slot.index;
                            break;
                        }
                    } else {
                        emptyAirSlotId = slot.index;
                        break;
                    }
                }
            }
        }

        // The second free slot is searched from the back, skips the first one, and may also lie in
        // a container other than the player's, with the same index rule for InventoryMenu.
        int secondEmptyAirSlotId = -1;

        List<Slot> slots = screen.getMenu().slots;
        for (int i = slots.size() - 1; i >= 0; i--) {
            Slot slot = slots.get(i);
            if (slot.index == emptyAirSlotId) continue;

            if (!slot.hasItem() && (slot.mayPlace(ItemStack.EMPTY) || slot.mayPickup(client.player))) {
                boolean isChestSlot = slot.container != client.player.getInventory();
                boolean isPlayerMainOrHotbar = slot.container == client.player.getInventory() && slot.getContainerSlot() < 36;

                if (isChestSlot || isPlayerMainOrHotbar) {
                    if (screen.getMenu() instanceof InventoryMenu) {
                        if (slot.index >= 9) {
                            secondEmptyAirSlotId = slot.index;
                            break;
                        }
                    } else {
                        secondEmptyAirSlotId = slot.index;
                        break;
                    }
                }
            }
        }

        // The click sequence runs only if two free slots exist: with one, it would move the whole
        // stack into it instead of splitting one off.
        if (emptyAirSlotId != -1 && secondEmptyAirSlotId != -1) {
            // Trace for a stack of 10 in hovered slot S: pick up all 10, right-click one back into
            // S, drop 9 in the first free slot, pick up S's 1, drop it in the second, pick up the
            // 9, put them in S, pick up the 1. S ends with 9, both free slots end empty, and the
            // cursor holds 1.
            client.gameMode.handleInventoryMouseClick(syncId, slotId, 0, ClickType.PICKUP, client.player);
            client.gameMode.handleInventoryMouseClick(syncId, slotId, 1, ClickType.PICKUP, client.player);
            client.gameMode.handleInventoryMouseClick(syncId, emptyAirSlotId, 0, ClickType.PICKUP, client.player);
            client.gameMode.handleInventoryMouseClick(syncId, slotId, 0, ClickType.PICKUP, client.player);
            client.gameMode.handleInventoryMouseClick(syncId, secondEmptyAirSlotId, 0, ClickType.PICKUP, client.player);
            client.gameMode.handleInventoryMouseClick(syncId, emptyAirSlotId, 0, ClickType.PICKUP, client.player);
            client.gameMode.handleInventoryMouseClick(syncId, slotId, 0, ClickType.PICKUP, client.player);
            client.gameMode.handleInventoryMouseClick(syncId, secondEmptyAirSlotId, 0, ClickType.PICKUP, client.player);

            cir.setReturnValue(true);
        }
    }

    // --- Tick Handler: process queue in batches ---
    @Inject(method = "tick", at = @At("HEAD"))
    private void onTick(CallbackInfo ci) {
        // After a batch clickCooldown is 1, so the next tick only counts it down. 25 queued slots
        // run as batches of 10, 10 and 5 over five ticks.
        if (this.clickCooldown > 0) {
            this.clickCooldown--;
            return;
        }

        if (!this.slotsToMoveQueue.isEmpty()) {
            Minecraft client = Minecraft.getInstance();
            AbstractContainerScreen<?> screen = (AbstractContainerScreen<?>) (Object) this;

            // Without a game mode or player the queue is kept and retried next tick, with no
            // cooldown set.
            if (client.gameMode == null || client.player == null) return;

            int batchSize = 10;
            for (int i = 0; i < batchSize && !this.slotsToMoveQueue.isEmpty(); i++) {
                // Indexes are looked up in the menu at click time, so a slot whose contents
                // changed since queueing still gets a QUICK_MOVE click.
                Integer slotId = this.slotsToMoveQueue.poll();
                if (slotId != null) {
                    client.gameMode.handleInventoryMouseClick(screen.getMenu().containerId, slotId, 0, ClickType.QUICK_MOVE, client.player);
                }
            }

            this.clickCooldown = 1;
        }
    }

    /**
     * Queues, in menu order, every non-empty slot on the same side as the clicked one (player
     * inventory or not) whose stack has the same item and components as the target. Counts are
     * ignored, and the clicked slot itself qualifies.
     */
    private void queueMatchingItems(AbstractContainerMenu handler, Slot clickedSlot, ItemStack targetStack) {
        Minecraft client = Minecraft.getInstance();
        if (client.player == null) return;

        boolean clickedPlayerInv = clickedSlot.container == client.player.getInventory();

        for (Slot slot : handler.slots) {
            if (!slot.hasItem()) continue;

            boolean isSlotInPlayerInv = slot.container == client.player.getInventory();
            if (clickedPlayerInv != isSlotInPlayerInv) continue;

            if (ItemStack.isSameItemSameComponents(slot.getItem(), targetStack)) {
                this.slotsToMoveQueue.add(slot.index);
            }
        }
    }
}

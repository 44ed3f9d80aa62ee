package me.dorvatia.client.mixin;

import java.util.ArrayDeque;
import java.util.List;
import java.util.Queue;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1703;
import net.minecraft.class_1713;
import net.minecraft.class_1723;
import net.minecraft.class_1735;
import net.minecraft.class_1799;
import net.minecraft.class_310;
import net.minecraft.class_3675;
import net.minecraft.class_465;

import org.jetbrains.annotations.Nullable;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Adds a modifier-click that moves every matching stack, and a middle-click that splits the
 * hovered stack using empty slots.
 */
@Environment(EnvType.CLIENT)
@Mixin(class_465.class)
public class ItemMouseClick {

    @Shadow @Nullable protected class_1735 field_2787;

    // Slot selected for movement queue
    private final Queue<Integer> slotsToMoveQueue = new ArrayDeque<>();

    // Tick cooldown
    private int clickCooldown = 0;

    // --- Mouse click ---
    @Inject(method = "method_25402", at = @At("HEAD"), cancellable = true)
    private void onMouseClicked(double mouseX, double mouseY, int button, CallbackInfoReturnable<Boolean> cir) {
        // Reads the key state straight from the window instead of relying on event modifiers.
        long windowHandle = class_310.method_1551().method_22683().method_4490();

        // Mac uses the Command key; Linux and other systems both check the same key code.
        boolean isMac = class_310.field_1703;
        boolean isLinux = System.getProperty("os.name").toLowerCase().contains("linux");

        boolean isModifierPressed;
        if (isMac) {
            isModifierPressed = class_3675.method_15987(windowHandle, 343); // Left Super (Command)
        } else if (isLinux) {
            isModifierPressed = class_3675.method_15987(windowHandle, 342);
        } else {
            isModifierPressed = class_3675.method_15987(windowHandle, 342);
        }

        if (button == 0 && isModifierPressed) {
            class_465<?> screen = (class_465<?>) (Object) this;
            class_1735 hoveredSlot = this.field_2787;

            // Clicking an empty slot leaves vanilla handling in place.
            if (hoveredSlot == null || !hoveredSlot.method_7681()) return;

            class_1799 targetStack = hoveredSlot.method_7677();
            class_1703 handler = screen.method_17577();

            // Clear previous queue and add new slots
            slotsToMoveQueue.clear();
            queueMatchingItems(handler, hoveredSlot, targetStack);
            // Returning true consumes the click so vanilla does not also pick up the stack.
            cir.setReturnValue(true);
        }
    }

    /**
     * Both injectors run at HEAD of the same method; this one acts only on middle-click and when
     * creative mode is reported by the interaction manager.
     */
    @Inject(method = "method_25402", at = @At("HEAD"), cancellable = true)
    private void onMouseClicked2(double mouseX, double mouseY, int button, CallbackInfoReturnable<Boolean> cir) {
        class_310 client = class_310.method_1551();

        if (button != 2 || client.field_1761 == null || !client.field_1761.method_2920().method_8388()) return;

        class_465<?> screen = (class_465<?>) (Object) this;
        class_1735 hoveredSlot = this.field_2787;
        if (hoveredSlot == null || !hoveredSlot.method_7681()) return;
        // Requires an empty cursor, because the click sequence below assumes it starts with
        // nothing held.
        if (!screen.method_17577().method_34255().method_7960()) return;

        int syncId = screen.method_17577().field_7763;
        int slotId = hoveredSlot.field_7874;

        int emptyAirSlotId = -1;

        for (class_1735 slot : screen.method_17577().field_7761) {
            if (!slot.method_7681() && (slot.method_7680(class_1799.field_8037) || slot.method_7674(client.field_1724))) {
                // In the player's own inventory only indices below 36 (main and hotbar) count as
                // free targets.
                boolean isPlayerMainOrHotbar = slot.field_7871 == client.field_1724.method_31548() && slot.method_34266() < 36;
                if (isPlayerMainOrHotbar) {
                    if (screen.method_17577() instanceof class_1723) {
                        // In this handler type, slot ids below 9 are skipped so the target is
                        // never one of those first slots.
                        if (slot.field_7874 >= 9) {
                            emptyAirSlotId = slot.field_7874;
                            break;
                        }
                    } else {
                        emptyAirSlotId = slot.field_7874;
                        break;
                    }
                }
            }
        }

        int secondEmptyAirSlotId = -1;

        List<class_1735> slots = screen.method_17577().field_7761;
        // Searches from the end so the second free slot is found from the opposite side of the
        // first.
        for (int i = slots.size() - 1; i >= 0; i--) {
            class_1735 slot = slots.get(i);
            if (slot.field_7874 == emptyAirSlotId) continue;

            if (!slot.method_7681() && (slot.method_7680(class_1799.field_8037) || slot.method_7674(client.field_1724))) {
                boolean isChestSlot = slot.field_7871 != client.field_1724.method_31548();
                boolean isPlayerMainOrHotbar = slot.field_7871 == client.field_1724.method_31548() && slot.method_34266() < 36;

                if (isChestSlot || isPlayerMainOrHotbar) {
                    if (screen.method_17577() instanceof class_1723) {
                        if (slot.field_7874 >= 9) {
                            secondEmptyAirSlotId = slot.field_7874;
                            break;
                        }
                    } else {
                        secondEmptyAirSlotId = slot.field_7874;
                        break;
                    }
                }
            }
        }

        // The click sequence runs only if a first free slot exists; the second slot may still be
        // -1 here.
        if (emptyAirSlotId != -1) {
            client.field_1761.method_2906(syncId, slotId, 0, class_1713.field_7790, client.field_1724);
            client.field_1761.method_2906(syncId, slotId, 1, class_1713.field_7790, client.field_1724);
            client.field_1761.method_2906(syncId, emptyAirSlotId, 0, class_1713.field_7790, client.field_1724);
            client.field_1761.method_2906(syncId, slotId, 0, class_1713.field_7790, client.field_1724);
            client.field_1761.method_2906(syncId, secondEmptyAirSlotId, 0, class_1713.field_7790, client.field_1724);
            client.field_1761.method_2906(syncId, emptyAirSlotId, 0, class_1713.field_7790, client.field_1724);
            client.field_1761.method_2906(syncId, slotId, 0, class_1713.field_7790, client.field_1724);
            client.field_1761.method_2906(syncId, secondEmptyAirSlotId, 0, class_1713.field_7790, client.field_1724);

            // These copies are computed but not used afterwards.
            class_1799 fullStack = hoveredSlot.method_7677().method_7972();
            class_1799 singleItem = fullStack.method_7972();
            singleItem.method_7939(1);
            class_1799 bulkStack = fullStack.method_7972();
            bulkStack.method_7934(1);

            cir.setReturnValue(true);
        }
    }

    // --- Tick Handler: process queue in batches ---
    @Inject(method = "method_25393", at = @At("HEAD"))
    private void onTick(CallbackInfo ci) {
        // After each batch one tick is skipped, so moves go out at most 10 per two ticks.
        if (this.clickCooldown > 0) {
            this.clickCooldown--;
            return;
        }

        if (!this.slotsToMoveQueue.isEmpty()) {
            class_310 client = class_310.method_1551();
            class_465<?> screen = (class_465<?>) (Object) this;

            if (client.field_1761 == null || client.field_1724 == null) return;

            int batchSize = 10;
            for (int i = 0; i < batchSize && !this.slotsToMoveQueue.isEmpty(); i++) {
                Integer slotId = this.slotsToMoveQueue.poll();
                if (slotId != null) {
                    // Each queued slot is quick-moved using the handler's current sync id.
                    client.field_1761.method_2906(screen.method_17577().field_7763, slotId, 0, class_1713.field_7794, client.field_1724);
                }
            }

            this.clickCooldown = 1;
        }
    }

    /**
     * Queues every non-empty slot whose item and components match the target, on the same side
     * (player inventory or container) as the clicked slot. The clicked slot itself is included.
     */
    private void queueMatchingItems(class_1703 handler, class_1735 clickedSlot, class_1799 targetStack) {
        class_310 client = class_310.method_1551();
        if (client.field_1724 == null) return;

        boolean clickedPlayerInv = clickedSlot.field_7871 == client.field_1724.method_31548();

        for (class_1735 slot : handler.field_7761) {
            if (!slot.method_7681()) continue;

            boolean isSlotInPlayerInv = slot.field_7871 == client.field_1724.method_31548();
            if (clickedPlayerInv != isSlotInPlayerInv) continue;

            if (class_1799.method_31577(slot.method_7677(), targetStack)) {
                this.slotsToMoveQueue.add(slot.field_7874);
            }
        }
    }
}

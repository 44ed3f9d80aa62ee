package me.dorvatia.client.mixin;

import me.dorvatia.client.render.CustomCrafterRenderer;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.inventory.CrafterScreen;
import net.minecraft.world.inventory.CrafterMenu;
import net.minecraft.world.inventory.CrafterSlot;
import net.minecraft.world.inventory.Slot;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Hands the CrafterScreen background to CustomCrafterRenderer and suppresses the original drawing
 * of disabled crafter slots. Both hooks run at the head of their methods and cancel them.
 */
@Environment(EnvType.CLIENT)
@Mixin(CrafterScreen.class)
public abstract class CrafterMixin {

    @Inject(method = "extractBackground", at = @At("HEAD"), cancellable = true)
    private void freshgui$drawBackground(GuiGraphicsExtractor context, int mouseX, int mouseY, float delta, CallbackInfo ci) {
        // The background is cancelled whether or not this branch is taken.
        if ((Object) this instanceof CrafterScreen crafter) {
            CustomCrafterRenderer.draw(context, crafter, mouseX, mouseY);

            ci.cancel();
        }
        ci.cancel();
    }

    @Inject(
            method = "extractSlot",
            at = @At("HEAD"),
            cancellable = true
    )
    private void dorvatia$replaceDisabledSlotTexture(
            GuiGraphicsExtractor context,
            Slot slot,
            CallbackInfo ci
    ) {
        CrafterScreen self = (CrafterScreen) (Object) this;
        CrafterMenu handler = self.getMenu();

        // Only CrafterSlot instances whose index the menu reports as disabled are skipped, and
        // nothing is drawn for them here; every other slot goes on to the original extractSlot.
        if (slot instanceof CrafterSlot &&
                handler.isSlotDisabled(slot.index)) {

            // Cancel vanilla draw for this slot
            ci.cancel();
        }
    }
}

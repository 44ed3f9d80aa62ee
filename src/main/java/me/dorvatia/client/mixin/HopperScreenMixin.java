/*
 * Cancels the hopper screen's background extraction at its start and hands the drawing to
 * ContainerRenderer, passing the screen and mouse position.
 */
package me.dorvatia.client.mixin;

import me.dorvatia.client.render.ContainerRenderer;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.gui.screens.inventory.HopperScreen;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

// Nuked vanilla container background; draw the new modern bg.
@Mixin(HopperScreen.class)
public class HopperScreenMixin {

    @Inject(method = "extractBackground", at = @At("HEAD"), cancellable = true)
    private void freshgui$background(GuiGraphicsExtractor ctx, int mouseX, int mouseY, float partialTick, CallbackInfo ci) {
        // The cast goes through Object because the mixin class is not declared as a subtype of the
        // screen; at runtime this is the hopper screen.
        ContainerRenderer.draw(ctx, (AbstractContainerScreen<?>) (Object) this, mouseX, mouseY);
        // Cancelling skips the rest of the vanilla method, so only the replacement background is
        // drawn.
        ci.cancel();
    }

}

/*
 * Cancels the grindstone screen's background extraction at its start and lets GrindstoneRenderer
 * draw the background from the screen and mouse position.
 */
package me.dorvatia.client.mixin;

import me.dorvatia.client.render.GrindstoneRenderer;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.gui.screens.inventory.GrindstoneScreen;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

// Draws the new modern bg itself.
@Mixin(GrindstoneScreen.class)
public class GrindstoneScreenMixin {

    @Inject(method = "extractBackground", at = @At("HEAD"), cancellable = true)
    private void freshgui$background(GuiGraphicsExtractor ctx, int mouseX, int mouseY, float partialTick, CallbackInfo ci) {
        // The cast goes through Object because the mixin class is not declared as a subtype; at
        // runtime this is the grindstone screen.
        GrindstoneRenderer.draw(ctx, (AbstractContainerScreen<?>) (Object) this, mouseX, mouseY);
        // Cancelling stops the vanilla background from drawing after the replacement.
        ci.cancel();
    }

}

/*
 * Hands the smithing screen's background and label drawing to CustomSmithingTableRenderer; each
 * head injection calls the renderer with the screen and then cancels, so no vanilla drawing
 * happens beside it.
 */
package me.dorvatia.client.mixin;

import me.dorvatia.client.render.CustomSmithingTableRenderer;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.inventory.SmithingScreen;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

// Draws the smithing table's background and labels with CustomSmithingTableRenderer.
@Mixin(SmithingScreen.class)
public abstract class SmithingScreenMixin {

    /**
     * Cancels vanilla drawing; CustomSmithingTableRenderer draws the whole background.
     */
    @Inject(method = "extractBackground", at = @At("HEAD"), cancellable = true)
    private void freshgui$background(GuiGraphicsExtractor ctx, int mouseX, int mouseY, float partialTick,
                                     CallbackInfo ci) {
        // The double cast through Object is needed because the compiler does not see the mixin
        // class as a SmithingScreen; at runtime this is the screen.
        CustomSmithingTableRenderer.draw(ctx, (SmithingScreen) (Object) this, mouseX, mouseY);
        ci.cancel();
    }

    @Inject(method = "extractLabels", at = @At("HEAD"), cancellable = true)
    private void freshgui$labels(GuiGraphicsExtractor ctx, int mouseX, int mouseY, CallbackInfo ci) {
        CustomSmithingTableRenderer.drawForeground(ctx, (SmithingScreen) (Object) this);
        // Cancelling after drawForeground leaves out the vanilla title and inventory labels.
        ci.cancel();
    }
}

/*
 * Replaces the crafting table screen's background drawing with CustomCraftingRenderer.draw,
 * handing over the screen and the mouse position. The vanilla background method is cancelled at
 * its start, so none of its body runs.
 */
package me.dorvatia.client.mixin;

import me.dorvatia.client.render.CustomCraftingRenderer;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.inventory.CraftingScreen;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

// Draws the crafting table's panel itself.
@Mixin(CraftingScreen.class)
public class CraftingScreenMixin {

    /**
     * Cancels the vanilla background at HEAD, so CustomCraftingRenderer draws all of it.
     */
    @Inject(method = "extractBackground", at = @At("HEAD"), cancellable = true)
    private void freshgui$background(GuiGraphicsExtractor ctx, int mouseX, int mouseY, float partialTick, CallbackInfo ci) {
        // The cast through Object is needed because the mixin class is not a CraftingScreen at
        // compile time; at runtime this is the screen itself.
        CustomCraftingRenderer.draw(ctx, (CraftingScreen) (Object) this, mouseX, mouseY);
        ci.cancel();
    }
}

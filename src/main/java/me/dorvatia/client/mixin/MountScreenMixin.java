/*
 * Cancels the mount inventory screen's background extraction and draws the background with
 * MountRenderer. Besides the screen and mouse position, the renderer receives the screen's mount
 * entity.
 */
package me.dorvatia.client.mixin;

import me.dorvatia.client.render.MountRenderer;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.gui.screens.inventory.AbstractMountInventoryScreen;
import net.minecraft.world.entity.LivingEntity;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

// Nuked vanilla container background; draw the new modern bg (passes the mount along).
@Mixin(AbstractMountInventoryScreen.class)
public class MountScreenMixin {

    /**
     * Shadowing gives the mixin read access to the screen's mount field so it can be passed to the
     * renderer.
     */
    @Shadow @Final protected LivingEntity mount;

    @Inject(method = "extractBackground", at = @At("HEAD"), cancellable = true)
    private void freshgui$background(GuiGraphicsExtractor ctx, int mouseX, int mouseY, float partialTick, CallbackInfo ci) {
        // Arguments follow the order used by the other container renderers, with the mount
        // appended. The cast through Object is needed because the mixin is not declared as a
        // subtype, and cancelling afterwards stops the vanilla background.
        MountRenderer.draw(ctx, (AbstractContainerScreen<?>) (Object) this, mouseX, mouseY, this.mount);
        ci.cancel();
    }

}

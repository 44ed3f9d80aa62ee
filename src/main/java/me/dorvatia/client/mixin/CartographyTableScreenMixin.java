package me.dorvatia.client.mixin;

import me.dorvatia.client.render.CustomCartographyTableRenderer;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.inventory.CartographyTableScreen;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Draws the CartographyTableScreen background through CustomCartographyTableRenderer, then cancels
 * extractBackground at its head so the original background is never drawn; mouse coordinates are
 * passed on, delta is not.
 */
@Environment(EnvType.CLIENT)
@Mixin(CartographyTableScreen.class)
public abstract class CartographyTableScreenMixin {

    @Inject(method = "extractBackground", at = @At("HEAD"), cancellable = true)
    private void dorvatia$drawBackground(GuiGraphicsExtractor context, int mouseX, int mouseY, float delta, CallbackInfo ci) {
        CustomCartographyTableRenderer.draw(context, (CartographyTableScreen) (Object) this, mouseX, mouseY);
        ci.cancel();
    }
}

/*
 * Hooks the head of extractBackground on ContainerScreen and hands the context, the screen and the
 * mouse position to ContainerRenderer.draw.
 */
package me.dorvatia.client.mixin;

import me.dorvatia.client.render.ContainerRenderer;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.inventory.ContainerScreen;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Every ContainerScreen background is replaced by ContainerRenderer.
 */
@Environment(EnvType.CLIENT)
@Mixin(ContainerScreen.class)
public abstract class GenericContainerScreenMixin
{

  @Inject(method = "extractBackground", at = @At("HEAD"), cancellable = true)
  private void onDrawBackground(GuiGraphicsExtractor context, int mouseX, int mouseY, float delta, CallbackInfo ci)
  {
    // Cancel only sets a flag, and the vanilla body is skipped after this handler returns, so
    // calling it before drawing changes nothing.
    ci.cancel();
    // The double cast through Object is needed because the mixin class is not a ContainerScreen at
    // compile time.
    ContainerScreen self = (ContainerScreen)(Object)this;
    ContainerRenderer.draw(context, self, mouseX, mouseY);
  }


}

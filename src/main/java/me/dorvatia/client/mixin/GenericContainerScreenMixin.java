package me.dorvatia.client.mixin;

import me.dorvatia.client.render.CustomContainerRenderer;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_332;
import net.minecraft.class_476;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Every class_476 background is replaced by CustomContainerRenderer.
 */
@Environment(EnvType.CLIENT)
@Mixin(class_476.class)
public abstract class GenericContainerScreenMixin
{

  @Inject(method = "method_2389", at = @At("HEAD"), cancellable = true)
  private void onDrawBackground(class_332 context, float delta, int mouseX, int mouseY, CallbackInfo ci)
  {
    // Cancelled before drawing, which gives the same result here as cancelling afterwards because
    // the injection is at HEAD.
    ci.cancel();
    class_476 self = (class_476)(Object)this;
    CustomContainerRenderer.draw(context, self, mouseX, mouseY);
  }


}

package me.dorvatia.client.mixin;

import me.dorvatia.client.render.CustomSmithingTableRenderer;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_332;
import net.minecraft.class_465;
import net.minecraft.class_4895;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Mouse and tooltip hooks that route only class_4895 screens to CustomSmithingTableRenderer.
 */
@Environment(EnvType.CLIENT)
@Mixin(class_465.class)
public abstract class HandledScreenMouseMixin
{

  @Inject(method = "method_25402", at = @At("HEAD"), cancellable = true)
  private void freshgui$mouseClicked(double mouseX, double mouseY, int button,
                                     CallbackInfoReturnable<Boolean> cir)
  {
    if ( (Object)this instanceof class_4895 )
    {
      class_4895 screen = (class_4895)(Object)this;
      // Stock click handling still runs unless the renderer reports the click handled.
      if ( CustomSmithingTableRenderer.mouseClicked(screen, mouseX, mouseY, button) )
        cir.setReturnValue(true);
    }
  }

  @Inject(method = "method_25403", at = @At("HEAD"), cancellable = true)
  private void freshgui$mouseDragged(double mouseX, double mouseY, int button,
                                     double deltaX, double deltaY,
                                     CallbackInfoReturnable<Boolean> cir)
  {
    if ( (Object)this instanceof class_4895 )
    {
      if ( CustomSmithingTableRenderer.mouseDragged(mouseX, mouseY, button, deltaX, deltaY) )
        cir.setReturnValue(true);
    }
  }

  /**
   * Not cancellable, so the stock release and the other release hooks still run.
   */
  @Inject(method = "method_25406",
          at     = @At("HEAD"))
  private void freshgui$mouseReleased(double mouseX, double mouseY, int button,
                                      CallbackInfoReturnable<Boolean> cir)
  {
    if ( (Object)this instanceof class_4895 )
    {
      CustomSmithingTableRenderer.mouseReleased(button);
    }
  }

  /**
   * At TAIL, so the tooltip is drawn over everything the stock render produced.
   */
  @Inject(method = "method_25394",
          at     = @At("TAIL"))
  private void freshgui$render(class_332 context, int mouseX, int mouseY,
                               float delta, CallbackInfo ci)
  {
    if ( (Object)this instanceof class_4895 )
    {
      class_4895 screen = (class_4895)(Object)this;
      CustomSmithingTableRenderer.drawTooltip(context, screen, mouseX, mouseY);
    }
  }
}

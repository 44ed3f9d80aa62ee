/*
 * Lets CustomSmithingTableRenderer intercept mouse input on SmithingScreen and draw its tooltip.
 * Clicks and drags are consumed only when the renderer returns true, and releases always reach
 * vanilla as well. The tooltip is drawn at TAIL, so it lands on top of the finished frame; every
 * other container screen is left untouched.
 */
package me.dorvatia.client.mixin;

import me.dorvatia.client.render.CustomSmithingTableRenderer;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.gui.screens.inventory.SmithingScreen;
import net.minecraft.client.input.MouseButtonEvent;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Mouse and tooltip hooks that route only SmithingScreen screens to CustomSmithingTableRenderer.
 */
@Environment(EnvType.CLIENT)
@Mixin(AbstractContainerScreen.class)
public abstract class HandledScreenMouseMixin
{

  @Inject(method = "mouseClicked", at = @At("HEAD"), cancellable = true)
  private void freshgui$mouseClicked(MouseButtonEvent event, boolean doubleClick,
                                     CallbackInfoReturnable<Boolean> cir)
  {
    double mouseX = event.x(), mouseY = event.y();
    int button = event.button();
    if ( (Object)this instanceof SmithingScreen )
    {
      SmithingScreen screen = (SmithingScreen)(Object)this;
      // A false return leaves cir unset, so vanilla click handling runs as usual.
      if ( CustomSmithingTableRenderer.mouseClicked(screen, mouseX, mouseY, button) )
        cir.setReturnValue(true);
    }
  }

  @Inject(method = "mouseDragged", at = @At("HEAD"), cancellable = true)
  private void freshgui$mouseDragged(MouseButtonEvent event,
                                     double deltaX, double deltaY,
                                     CallbackInfoReturnable<Boolean> cir)
  {
    double mouseX = event.x(), mouseY = event.y();
    int button = event.button();
    if ( (Object)this instanceof SmithingScreen )
    {
      // The renderer is handed only coordinates, button and deltas here, not the screen.
      if ( CustomSmithingTableRenderer.mouseDragged(mouseX, mouseY, button, deltaX, deltaY) )
        cir.setReturnValue(true);
    }
  }

  /**
   * This hook is not cancellable: the renderer is told of every release on this screen, and
   * vanilla release handling always continues.
   */
  @Inject(method = "mouseReleased",
          at     = @At("HEAD"))
  private void freshgui$mouseReleased(MouseButtonEvent event,
                                      CallbackInfoReturnable<Boolean> cir)
  {
    int button = event.button();
    if ( (Object)this instanceof SmithingScreen )
    {
      CustomSmithingTableRenderer.mouseReleased(button);
    }
  }

  /**
   * At TAIL the tooltip is drawn after the rest of extractRenderState, so it appears above slots
   * and items.
   */
  @Inject(method = "extractRenderState",
          at     = @At("TAIL"))
  private void freshgui$render(GuiGraphicsExtractor context, int mouseX, int mouseY,
                               float delta, CallbackInfo ci)
  {
    if ( (Object)this instanceof SmithingScreen )
    {
      SmithingScreen screen = (SmithingScreen)(Object)this;
      CustomSmithingTableRenderer.drawTooltip(context, screen, mouseX, mouseY);
    }
  }
}

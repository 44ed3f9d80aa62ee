package me.dorvatia.client.mixin;

import me.dorvatia.client.render.CustomContainerRenderer;
import me.dorvatia.client.render.CustomCraftingRenderer;
import me.dorvatia.client.render.CustomDispenserRenderer;
import me.dorvatia.client.render.CustomInventoryRenderer;
import me.dorvatia.client.render.CustomMerchantRenderer;
import me.dorvatia.client.ui.RecipePanelWidget;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_3532;
import net.minecraft.class_465;
import net.minecraft.class_476;
import net.minecraft.class_479;
import net.minecraft.class_480;
import net.minecraft.class_490;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Shared hooks on class_465 that send foreground, scroll, click, drag and release events to
 * per-screen custom renderers, picked by runtime type.
 */
@Environment(EnvType.CLIENT)
@Mixin(class_465.class)
public abstract class HandledScreenForegroundMixin
{

  @Inject(method = "method_2388", at = @At("HEAD"), cancellable = true)
  private void onDrawForeground(class_332 context, int mouseX, int mouseY, CallbackInfo ci)
  {
    // Only the listed screen types lose the stock foreground; every other handled screen keeps it.
    if ( (Object)this instanceof class_476 )
    {
      ci.cancel();
      class_476 s = (class_476)(Object)this;
      CustomContainerRenderer.drawForeground(context, s);
    }

    else if ( (Object)this instanceof class_479 )
    {
      ci.cancel();
      class_479 s = (class_479)(Object)this;
      CustomCraftingRenderer.drawForeground(context, s);

    }

    else if ( (Object)this instanceof class_480 )
    {
      class_480 s = (class_480)(Object)this;
      CustomDispenserRenderer.drawForeground(context, s);
      ci.cancel();
    }
  }

  @Inject(method = "method_25401", at = @At("HEAD"), cancellable = true)
  private void onMouseScrolled(double mouseX, double mouseY, double hAmount, double vAmount, CallbackInfoReturnable<Boolean> cir)
  {
    // Scroll for crafting panel
    if ( (Object)this instanceof class_479 )
    {
      // May be null when no panel exists; the event then falls through to the inventory check and
      // stock handling.
      RecipePanelWidget panel = RecipePanelWidget.getInstance();
      if ( panel != null )
      {
        if ( panel.method_25401(mouseX, mouseY, hAmount, vAmount) )
        {
          cir.setReturnValue(true);
          return;
        }
      }
    }

    // Tylko dla ekwipunku
    if ( (Object)this instanceof class_490 )
    {
      class_490 screen =
              (class_490) (Object) this;

      // Obliczamy, gdzie zaczyna się nasz panel (musi się zgadzać ze wzorem w CustomInventoryRenderer!)
      int effectPanelStartX = screen.field_22789 / 2 + 65;

      // Jeśli myszka jest nad naszym panelem z efektami:
      if ( mouseX >= effectPanelStartX && mouseX <= screen.field_22789 )
      {
        // Przesuwamy o 14 pikseli przy jednym "wcięciu" kółeczka
        CustomInventoryRenderer.potionScrollOffset -= vAmount * 14.0;
        // When the pointer is not over the panel, no return value is set and the stock scroll
        // handling runs.
        cir.setReturnValue(true); // Blokuje offsetowanie listy przedmiotów
      }
    }
  }

  @Inject(method = "method_25426", at = @At("HEAD"))
  private void onInit(CallbackInfo ci)
  {
    // Reset animacji przy otwarciu ekwipunku
    if ( (Object)this instanceof class_490 )
    {
      // Restarted every time an inventory screen initialises, which also happens on a resize.
      CustomInventoryRenderer.animationStartTime = System.currentTimeMillis();
    }
  }

  @Inject(method = "method_25402", at = @At("HEAD"), cancellable = true)
  private void onMouseClicked(double mouseX, double mouseY, int button, CallbackInfoReturnable<Boolean> cir)
  {
    if ( (Object)this instanceof class_490 )
    {
      class_490 screen =
              (class_490) (Object) this;

      class_310 client = class_310.method_1551();
      // Only left clicks with a player present can start a drag.
      if ( client.field_1724 == null || button != 0 )
        return;

      int activeEffectsCount = client.field_1724.method_6026().size();
      int visibleHeight = screen.field_22790 - 12;
      // 28 pixels per effect row. Example: 10 effects at height 240 give 280 - 228 = 52 pixels of
      // scroll.
      int maxScroll = Math.max(0, activeEffectsCount * 28 - visibleHeight);

      if ( maxScroll > 0 )
      {
        int scrollBarX = screen.field_22789 - 4;
        // Thumb size is proportional to the visible share and never below 10 pixels. In the
        // example, 228/280*228 gives about 185.
        int thumbHeight = Math.max(10, (int)((float)visibleHeight / (float)(activeEffectsCount * 28) * visibleHeight));
        // This must match the drag formula below, or the thumb will jump when a drag starts.
        int thumbY = 6 + (int)((CustomInventoryRenderer.potionScrollOffset / maxScroll) * (visibleHeight - thumbHeight));

        // Sprawdzamy, czy kliknięcie myszki wypadło na wysokość i szerokość suwaka
        if ( mouseX >= scrollBarX && mouseX <= scrollBarX + 3 &&
                mouseY >= thumbY && mouseY <= thumbY + thumbHeight )
        {

          CustomInventoryRenderer.isDraggingPotionScroll = true;
          // The grab offset keeps the thumb fixed under the cursor while dragging.
          CustomInventoryRenderer.potionScrollDragOffset = mouseY - thumbY;

          cir.setReturnValue(true);
        }
      }
    }
  }

  /**
   * Runs on every handled screen at HEAD without cancelling, so the merchant drag always ends on
   * release.
   */
  @Inject(method = "method_25406",
          at     = @At("HEAD"))
  private void freshgui$mouseReleased(double mouseX, double mouseY, int button,
                                      CallbackInfoReturnable<Boolean> cir)
  {

    CustomMerchantRenderer.stopScrollbarDrag();
  }

  @Inject(method = "method_25403", at = @At("HEAD"), cancellable = true)
  private void onMouseDragged(double mouseX, double mouseY, int button, double deltaX, double deltaY, CallbackInfoReturnable<Boolean> cir)
  {

    if ( CustomInventoryRenderer.isDraggingPotionScroll
            && (Object)this instanceof class_490 )
    {
      class_490 screen =
              (class_490) (Object) this;

      class_310 client = class_310.method_1551();
      if ( client.field_1724 == null )
        return;

      int activeEffectsCount = client.field_1724.method_6026().size();
      int visibleHeight = screen.field_22790 - 12;
      int maxScroll = Math.max(0, activeEffectsCount * 28 - visibleHeight);

      if ( maxScroll > 0 )
      {
        // Aktualna wysokość suwaka
        int thumbHeight = Math.max(10, (int)((float)visibleHeight / (float)(activeEffectsCount * 28) * visibleHeight));

        // Obliczenie nowej pozycji Y suwaka na podstawie ruchu myszki
        double desiredThumbY = mouseY - CustomInventoryRenderer.potionScrollDragOffset;

        // Przeskalowanie pozycji myszy na zakres przesunięcia listy (od 0 do maxScroll)
        double scrollPercent = (desiredThumbY - 6.0) / (double)(visibleHeight - thumbHeight);
        // Clamped so that dragging past either end stays inside 0 to maxScroll.
        CustomInventoryRenderer.potionScrollOffset = class_3532.method_15350(scrollPercent * maxScroll, 0.0, (double)maxScroll);

        cir.setReturnValue(true);
      }
    }
  }

  @Inject(method = "method_25406", at = @At("HEAD"), cancellable = true)
  private void onMouseReleased(double mouseX, double mouseY, int button, CallbackInfoReturnable<Boolean> cir)
  {

    // Release is consumed only for the left button while a potion drag is active.
    if ( CustomInventoryRenderer.isDraggingPotionScroll && button == 0 )
    {
      CustomInventoryRenderer.isDraggingPotionScroll = false;
      cir.setReturnValue(true);
    }
  }



}

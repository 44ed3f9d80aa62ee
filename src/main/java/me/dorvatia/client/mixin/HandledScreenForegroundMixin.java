/*
 * Adds behaviour to every AbstractContainerScreen through static renderer classes. Label drawing
 * is replaced per screen type by an instanceof chain. For InventoryScreen it adds a potion-effect
 * scrollbar. A click on the thumb sets InventoryRender.isDraggingPotionScroll, drag events move
 * potionScrollOffset while the flag is set, and a left-button release clears it; the wheel also
 * moves the offset. Inventory init stamps animationStartTime, and any release ends the merchant
 * scrollbar drag.
 */
package me.dorvatia.client.mixin;

import me.dorvatia.client.render.ContainerRenderer;
import me.dorvatia.client.render.CustomCartographyTableRenderer;
import me.dorvatia.client.render.CustomCrafterRenderer;
import me.dorvatia.client.render.CustomCraftingRenderer;
import me.dorvatia.client.render.CustomMerchantRenderer;
import me.dorvatia.client.render.GrindstoneRenderer;
import me.dorvatia.client.render.InventoryRender;
import me.dorvatia.client.render.MountRenderer;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.gui.screens.inventory.AbstractMountInventoryScreen;
import net.minecraft.client.gui.screens.inventory.CartographyTableScreen;
import net.minecraft.client.gui.screens.inventory.ContainerScreen;
import net.minecraft.client.gui.screens.inventory.CrafterScreen;
import net.minecraft.client.gui.screens.inventory.CraftingScreen;
import net.minecraft.client.gui.screens.inventory.DispenserScreen;
import net.minecraft.client.gui.screens.inventory.GrindstoneScreen;
import net.minecraft.client.gui.screens.inventory.HopperScreen;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.client.gui.screens.inventory.ShulkerBoxScreen;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.util.Mth;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Shared hooks on AbstractContainerScreen that send foreground, scroll, click, drag and release events to
 * per-screen custom renderers, picked by runtime type.
 */
@Environment(EnvType.CLIENT)
@Mixin(AbstractContainerScreen.class)
public abstract class HandledScreenForegroundMixin
{

  /**
   * The first matching type wins and cancels the vanilla labels. A screen that matches none of the
   * tests keeps its vanilla labels, because nothing is cancelled.
   */
  @Inject(method = "extractLabels", at = @At("HEAD"), cancellable = true)
  private void onDrawForeground(GuiGraphicsExtractor context, int mouseX, int mouseY, CallbackInfo ci)
  {
    if ( (Object)this instanceof ContainerScreen )
    {
      ci.cancel();
      ContainerRenderer.drawForeground(context, (ContainerScreen)(Object)this);
    }

    else if ( (Object)this instanceof CraftingScreen )
    {
      ci.cancel();
      CustomCraftingRenderer.drawForeground(context, (CraftingScreen)(Object)this);

    }

    else if ( (Object)this instanceof DispenserScreen )
    {
      // DispenserScreen shares the ContainerRenderer labels. Here the cancel follows the draw,
      // which has the same effect as in the other branches.
      ContainerRenderer.drawForeground(context, (DispenserScreen)(Object)this);
      ci.cancel();
    }

    else if ( (Object)this instanceof HopperScreen || (Object)this instanceof ShulkerBoxScreen )
    {
      ci.cancel();
      ContainerRenderer.drawForeground(context, (AbstractContainerScreen<?>)(Object)this);
    }

    else if ( (Object)this instanceof GrindstoneScreen )
    {
      ci.cancel();
      GrindstoneRenderer.drawForeground(context, (AbstractContainerScreen<?>)(Object)this);
    }

    else if ( (Object)this instanceof AbstractMountInventoryScreen )
    {
      ci.cancel();
      MountRenderer.drawForeground(context, (AbstractContainerScreen<?>)(Object)this);
    }

    else if ( (Object)this instanceof CrafterScreen )
    {
      ci.cancel();
      CustomCrafterRenderer.drawForeground(context, (CrafterScreen)(Object)this);
    }

    else if ( (Object)this instanceof CartographyTableScreen )
    {
      ci.cancel();
      CustomCartographyTableRenderer.drawForeground(context, (CartographyTableScreen)(Object)this);
    }
  }

  /**
   * Example: on a 480-wide screen the effect panel starts at x 305, and one notch down (vAmount
   * -1) raises the offset by 14. Outside that strip nothing is set and vanilla scrolling runs.
   */
  @Inject(method = "mouseScrolled", at = @At("HEAD"), cancellable = true)
  private void onMouseScrolled(double mouseX, double mouseY, double hAmount, double vAmount, CallbackInfoReturnable<Boolean> cir)
  {
    // Tylko dla ekwipunku
    if ( (Object)this instanceof InventoryScreen )
    {
      InventoryScreen screen =
              (InventoryScreen) (Object) this;

      // Obliczamy, gdzie zaczyna się nasz panel (musi się zgadzać ze wzorem w CustomInventoryRenderer!)
      int effectPanelStartX = screen.width / 2 + 65;

      // Jeśli myszka jest nad naszym panelem z efektami:
      if ( mouseX >= effectPanelStartX && mouseX <= screen.width )
      {
        // Przesuwamy o 14 pikseli przy jednym "wcięciu" kółeczka
        InventoryRender.potionScrollOffset -= vAmount * 14.0;
        cir.setReturnValue(true); // Blokuje offsetowanie listy przedmiotów
      }
    }
  }

  /**
   * This hook is not cancellable, so vanilla init always runs; each InventoryScreen init restarts
   * the clock that the inventory animation measures from.
   */
  @Inject(method = "init", at = @At("HEAD"))
  private void onInit(CallbackInfo ci)
  {
    // Reset animacji przy otwarciu ekwipunku
    if ( (Object)this instanceof InventoryScreen )
    {
      InventoryRender.animationStartTime = System.currentTimeMillis();
    }
  }

  /**
   * A left click on the effect scrollbar thumb starts a drag. The geometry mirrors onMouseDragged:
   * effect rows are 28 pixels, the track starts 6 pixels down and is height - 12 tall, and the
   * thumb is at least 10 pixels. With no player, another button, or every effect fitting
   * (maxScroll 0), the click passes to vanilla.
   */
  @Inject(method = "mouseClicked", at = @At("HEAD"), cancellable = true)
  private void onMouseClicked(MouseButtonEvent event, boolean doubleClick, CallbackInfoReturnable<Boolean> cir)
  {
    double mouseX = event.x(), mouseY = event.y();
    int button = event.button();
    if ( (Object)this instanceof InventoryScreen )
    {
      InventoryScreen screen =
              (InventoryScreen) (Object) this;

      Minecraft client = Minecraft.getInstance();
      if ( client.player == null || button != 0 )
        return;

      int activeEffectsCount = client.player.getActiveEffects().size();
      int visibleHeight = screen.height - 12;
      int maxScroll = Math.max(0, activeEffectsCount * 28 - visibleHeight);

      if ( maxScroll > 0 )
      {
        // The hit box is the column from width - 4 to width - 1, inclusive at both ends.
        int scrollBarX = screen.width - 4;
        int thumbHeight = Math.max(10, (int)((float)visibleHeight / (float)(activeEffectsCount * 28) * visibleHeight));
        // Example: height 240 gives 228 visible. Ten effects make 280, so maxScroll is 52 and
        // thumbHeight is (int)(228/280*228) = 185. At offset 26, thumbY = 6 + (int)(0.5*43) = 27.
        int thumbY = 6 + (int)((InventoryRender.potionScrollOffset / maxScroll) * (visibleHeight - thumbHeight));

        // Sprawdzamy, czy kliknięcie myszki wypadło na wysokość i szerokość suwaka
        if ( mouseX >= scrollBarX && mouseX <= scrollBarX + 3 &&
                mouseY >= thumbY && mouseY <= thumbY + thumbHeight )
        {

          InventoryRender.isDraggingPotionScroll = true;
          // Storing where inside the thumb it was grabbed keeps the thumb from jumping to the
          // cursor when dragging starts.
          InventoryRender.potionScrollDragOffset = mouseY - thumbY;

          cir.setReturnValue(true);
        }
      }
    }
  }

  /**
   * Runs on every release in every container screen, for any button, so a merchant scrollbar drag
   * always ends. It sets no return value, so it never stops vanilla release handling itself.
   */
  @Inject(method = "mouseReleased",
          at     = @At("HEAD"))
  private void freshgui$mouseReleased(MouseButtonEvent event,
                                      CallbackInfoReturnable<Boolean> cir)
  {

    CustomMerchantRenderer.stopScrollbarDrag();
  }

  /**
   * Acts only while the drag flag is set, whatever the button. It inverts the thumb formula from
   * the click handler and clamps the offset to 0..maxScroll.
   */
  @Inject(method = "mouseDragged", at = @At("HEAD"), cancellable = true)
  private void onMouseDragged(MouseButtonEvent event, double deltaX, double deltaY, CallbackInfoReturnable<Boolean> cir)
  {
    double mouseY = event.y();

    if ( InventoryRender.isDraggingPotionScroll
            && (Object)this instanceof InventoryScreen )
    {
      InventoryScreen screen =
              (InventoryScreen) (Object) this;

      Minecraft client = Minecraft.getInstance();
      if ( client.player == null )
        return;

      int activeEffectsCount = client.player.getActiveEffects().size();
      int visibleHeight = screen.height - 12;
      int maxScroll = Math.max(0, activeEffectsCount * 28 - visibleHeight);

      if ( maxScroll > 0 )
      {
        // Aktualna wysokość suwaka
        int thumbHeight = Math.max(10, (int)((float)visibleHeight / (float)(activeEffectsCount * 28) * visibleHeight));

        // Obliczenie nowej pozycji Y suwaka na podstawie ruchu myszki
        double desiredThumbY = mouseY - InventoryRender.potionScrollDragOffset;

        // Przeskalowanie pozycji myszy na zakres przesunięcia listy (od 0 do maxScroll)
        double scrollPercent = (desiredThumbY - 6.0) / (double)(visibleHeight - thumbHeight);
        // Example with the numbers above and a grab offset of 10: mouseY 37 gives thumb 27,
        // (27-6)/43 ≈ 0.49, so the offset is about 25.4. mouseY 60 gives 44/43 × 52 ≈ 53.2, which
        // is clamped to 52.
        InventoryRender.potionScrollOffset = Mth.clamp(scrollPercent * maxScroll, 0.0, (double)maxScroll);

        cir.setReturnValue(true);
      }
    }
  }

  /**
   * Ends the effect-scrollbar drag on a left-button release and consumes the event. The flag is
   * static, so it is cleared whichever container screen receives the release. Other buttons, or no
   * drag in progress, fall through to vanilla.
   */
  @Inject(method = "mouseReleased", at = @At("HEAD"), cancellable = true)
  private void onMouseReleased(MouseButtonEvent event, CallbackInfoReturnable<Boolean> cir)
  {
    int button = event.button();

    if ( InventoryRender.isDraggingPotionScroll && button == 0 )
    {
      InventoryRender.isDraggingPotionScroll = false;
      cir.setReturnValue(true);
    }
  }



}

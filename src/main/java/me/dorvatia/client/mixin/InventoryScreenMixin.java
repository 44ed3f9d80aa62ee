/*
 * Hands all of the survival inventory's own drawing to InventoryRender. The background injection
 * draws the panel and then the player model, and the labels injection draws the foreground text.
 * Both cancel their vanilla methods at the start, so those bodies never run. A third injection at
 * the end of the render pass draws the effect list after everything else the screen drew. The
 * screen and the mouse position are passed through so the renderer can place and animate its
 * parts.
 */
package me.dorvatia.client.mixin;

import me.dorvatia.client.render.InventoryRender;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

// The survival inventory: InventoryRender draws its panel, player, labels and the effect list.
@Mixin(InventoryScreen.class)
public abstract class InventoryScreenMixin {

    /**
     * Cancels vanilla drawing; InventoryRender draws the whole background and the player.
     */
    @Inject(method = "extractBackground", at = @At("HEAD"), cancellable = true)
    private void freshgui$background(GuiGraphicsExtractor ctx, int mouseX, int mouseY, float partialTick, CallbackInfo ci) {
        // The panel is drawn first so the player model lands on top of it.
        InventoryRender.draw(ctx, (InventoryScreen) (Object) this, mouseX, mouseY);
        InventoryRender.drawPlayer(ctx, (InventoryScreen) (Object) this, mouseX, mouseY);
        ci.cancel();
    }

    @Inject(method = "extractLabels", at = @At("HEAD"), cancellable = true)
    private void freshgui$labels(GuiGraphicsExtractor ctx, int mouseX, int mouseY, CallbackInfo ci) {
        // Vanilla's labels are fully replaced, so any title text comes only from drawForeground.
        InventoryRender.drawForeground(ctx, (InventoryScreen) (Object) this);
        ci.cancel();
    }

    /** The scrollable effect list, over the finished screen. */
    @Inject(method = "extractRenderState", at = @At("TAIL"))
    private void freshgui$effects(GuiGraphicsExtractor ctx, int mouseX, int mouseY, float partialTick,
                                  CallbackInfo ci) {
        // At TAIL the rest of the screen is already drawn, so the effect list sits over it.
        InventoryRender.drawStatusEffects(ctx, (InventoryScreen) (Object) this, mouseX, mouseY);
    }
}

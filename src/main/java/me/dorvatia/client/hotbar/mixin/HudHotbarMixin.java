/*
 * Cancels the HUD's own hotbar drawing at its start and hands the same graphics and tick arguments
 * to HotbarRenderer.extract, so only the custom bar is drawn.
 */
package me.dorvatia.client.hotbar.mixin;

import me.dorvatia.client.hotbar.HotbarRenderer;

import net.minecraft.client.DeltaTracker;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.Hud;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Replaces vanilla's {@code extractItemHotbar} with {@link HotbarRenderer}.
 */
@Mixin(Hud.class)
public abstract class HudHotbarMixin {
    /**
     * HEAD with cancellable means the vanilla hotbar body never runs once cancel is called.
     */
    @Inject(method = "extractItemHotbar", at = @At("HEAD"), cancellable = true)
    private void freshgui$hotbar(GuiGraphicsExtractor graphics, DeltaTracker deltaTracker, CallbackInfo ci) {
        ci.cancel();
        // The cast through Object is needed because javac does not see this mixin class as a Hud.
        HotbarRenderer.extract((Hud) (Object) this, graphics, deltaTracker);
    }
}

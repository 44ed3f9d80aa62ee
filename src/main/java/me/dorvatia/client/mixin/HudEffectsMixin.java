/*
 * Cancels the HUD's status effect drawing at its start and draws HudEffectsRenderer's version in
 * its place, with the same graphics context; the delta tracker is not passed on.
 */
package me.dorvatia.client.mixin;

import me.dorvatia.client.render.HudEffectsRenderer;

import net.minecraft.client.DeltaTracker;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.Hud;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Replaces vanilla's {@code extractEffects} with {@link HudEffectsRenderer}.
 */
@Mixin(Hud.class)
public abstract class HudEffectsMixin {
    @Inject(method = "extractEffects", at = @At("HEAD"), cancellable = true)
    private void freshgui$effects(GuiGraphicsExtractor graphics, DeltaTracker deltaTracker, CallbackInfo ci) {
        // cancel() only marks the callback, so calling it before the draw still lets the draw run;
        // the vanilla body is skipped once the injector returns.
        ci.cancel();
        HudEffectsRenderer.draw(graphics);
    }
}

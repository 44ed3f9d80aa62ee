/*
 * Takes over the boss-bar overlay's drawing. The injection at the head of extractRenderState
 * cancels the vanilla method before any of its body runs. It then hands the overlay's own map of
 * active boss events, reached through the shadowed events field, to BossBarRenderer.extract. The
 * map stays the overlay's; only its values view is passed on.
 */
package me.dorvatia.client.bossbar.mixin;

import java.util.Map;
import java.util.UUID;

import me.dorvatia.client.bossbar.BossBarRenderer;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.BossHealthOverlay;
import net.minecraft.client.gui.components.LerpingBossEvent;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Replaces the vanilla boss bars with {@link BossBarRenderer}.
 */
@Mixin(BossHealthOverlay.class)
public abstract class BossHealthOverlayMixin {
    @Shadow @Final private Map<UUID, LerpingBossEvent> events;

    @Inject(method = "extractRenderState", at = @At("HEAD"), cancellable = true)
    private void freshgui$bossBars(GuiGraphicsExtractor graphics, CallbackInfo ci) {
        // Cancelling first means the vanilla bars are never drawn, so only one set of bars
        // appears.
        ci.cancel();
        BossBarRenderer.extract(graphics, events.values());
    }
}

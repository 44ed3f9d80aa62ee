/*
 * Drives the debug overlay's open and close animation and sounds, and adds an extra HUD text pass.
 * After the HUD extracts its render state, the debug overlay is asked through
 * FreshDebugOverlayAccess to extract its HUD text. Each debug overlay extraction first syncs
 * vanilla statuses into HudLineConfig once. It then moves the shared DebugAnimationState progress
 * toward 1 or 0 and plays a toast sound on each transition.
 */
package me.dorvatia.client.mixin;

import me.dorvatia.client.DebugAnimationState;
import me.dorvatia.client.debug.FreshDebugOverlayAccess;
import me.dorvatia.client.debug.HudLineConfig;

import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.Hud;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.sounds.SoundEvents;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(Hud.class)
public class MixinHudAnimation {

    /**
     * The field is static, so the sync runs once per game run rather than once per Hud instance.
     */
    @Unique private static boolean freshgui$statusesSynced = false;

    @Inject(method = "extractRenderState", at = @At("TAIL"))
    private void freshgui$extractHudText(GuiGraphicsExtractor graphics, DeltaTracker deltaTracker, CallbackInfo ci) {
        Hud self = (Hud)(Object)this;
        ((FreshDebugOverlayAccess)self.getDebugOverlay()).freshgui$extractHudText(graphics);
    }

    @Inject(method = "extractDebugOverlay", at = @At("HEAD"))
    private void freshgui$tickAnimation(GuiGraphicsExtractor graphics, CallbackInfo ci) {
        final Minecraft client = Minecraft.getInstance();
        if (client == null) { return; }

        if (!freshgui$statusesSynced) {
            freshgui$statusesSynced = true;
            HudLineConfig.syncVanillaStatuses();
        }

        // Open/close animation speed
        float delta = client.getDeltaTracker().getRealtimeDeltaTicks() * 0.07f;
        boolean isF3Open = client.debugEntries.isOverlayVisible();

        // Progress moves by real-time ticks times 0.07. At 20 ticks per second that is 1.4 per
        // second, so a full open or close takes about 0.71 s at any frame rate.
        if (isF3Open) {
            // animationProgress stays within 0 to 1.
            DebugAnimationState.animationProgress = Math.min(1.0f, DebugAnimationState.animationProgress + delta);
            // wasF3Open limits the open sound to the frame the overlay becomes visible. Clearing
            // soundPlayed there rearms the close sound.
            if (!DebugAnimationState.wasF3Open) {
                client.getSoundManager().play(SimpleSoundInstance.forUI(SoundEvents.UI_TOAST_IN, 1.0f, 1.0f));
                DebugAnimationState.wasF3Open = true;
                DebugAnimationState.soundPlayed = false;
            }
        } else {
            // While closed, progress falls toward 0. Clearing wasF3Open lets the next opening play
            // the open sound again.
            DebugAnimationState.animationProgress = Math.max(0.0f, DebugAnimationState.animationProgress - delta);
            DebugAnimationState.wasF3Open = false;
            // soundPlayed makes the close sound play once per closing.
            if (!DebugAnimationState.soundPlayed) {
                client.getSoundManager().play(SimpleSoundInstance.forUI(SoundEvents.UI_TOAST_OUT, 1.0f, 1.0f));
                DebugAnimationState.soundPlayed = true;
            }
        }
    }
}

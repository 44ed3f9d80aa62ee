/*
 * Replaces the vanilla experience bar background with one bar drawn by XpBarRenderer.drawBar,
 * whose filled width follows the player's progress toward the next level.
 */
package me.dorvatia.client.xpbar.mixin;

import me.dorvatia.client.xpbar.XpBarRenderer;

import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.contextualbar.ExperienceBar;
import net.minecraft.client.player.LocalPlayer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(ExperienceBar.class)
public abstract class ExperienceBarMixin {

    @Inject(method = "extractBackground", at = @At("HEAD"), cancellable = true)
    private void freshgui$bar(GuiGraphicsExtractor graphics, DeltaTracker deltaTracker, CallbackInfo ci) {
        // Cancelling first means the vanilla background is never drawn, even when the early return
        // below leaves the bar empty.
        ci.cancel();
        LocalPlayer player = Minecraft.getInstance().player;
        if (player == null || player.getXpNeededForNextLevel() <= 0) return;
        // Progress is truncated to whole pixels, so 0.5 gives 91 of 183.
        XpBarRenderer.drawBar(graphics, 0xBF7FDD9B, (int) (player.experienceProgress * 183.0F));
    }
}

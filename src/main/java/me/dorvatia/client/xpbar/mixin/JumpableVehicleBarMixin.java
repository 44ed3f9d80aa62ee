/*
 * Replaces the vanilla mount jump bar background with a bar drawn by XpBarRenderer.drawBar: full
 * width while the vehicle's jump is cooling down, otherwise a width that follows the local
 * player's current jump charge.
 */
package me.dorvatia.client.xpbar.mixin;

import me.dorvatia.client.xpbar.XpBarRenderer;

import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.contextualbar.JumpableVehicleBar;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.PlayerRideableJumping;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(JumpableVehicleBar.class)
public abstract class JumpableVehicleBarMixin {

    /**
     * Shadowed so the mixin can read the vehicle that the target bar was built for.
     */
    @Shadow
    @Final
    private PlayerRideableJumping playerJumpableVehicle;

    @Inject(method = "extractBackground", at = @At("HEAD"), cancellable = true)
    private void freshgui$bar(GuiGraphicsExtractor graphics, DeltaTracker deltaTracker, CallbackInfo ci) {
        ci.cancel();
        if (this.playerJumpableVehicle.getJumpCooldown() > 0) {
            // During cooldown the bar is drawn at the full 183 width in its own color instead of
            // showing the charge.
            XpBarRenderer.drawBar(graphics, 0xBFE07A7A, 183);
            return;
        }
        LocalPlayer player = Minecraft.getInstance().player;
        int width = Mth.lerpDiscrete(player.getJumpRidingScale(), 0, 183);
        XpBarRenderer.drawBar(graphics, 0xBFE8D48A, width);
    }
}

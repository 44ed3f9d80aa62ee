/*
 * Cancels the HUD's own sidebar drawing at its start and hands the same graphics and objective to
 * SidebarRenderer.render instead.
 */
package me.dorvatia.client.scoreboard.mixin;

import me.dorvatia.client.scoreboard.SidebarRenderer;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.Hud;
import net.minecraft.world.scores.Objective;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * The HUD's sidebar is drawn by SidebarRenderer, at the place the player dragged it to.
 */
@Mixin(Hud.class)
public abstract class HudSidebarMixin {
	@Inject(method = "extractScoreboardSidebar", at = @At("HEAD"), cancellable = true)
	private void freshgui$sidebar(GuiGraphicsExtractor graphics, Objective objective, CallbackInfo ci) {
		// Cancelling first means none of the original method body runs, so only one sidebar is
		// drawn.
		ci.cancel();
		SidebarRenderer.render(graphics, objective);
	}
}

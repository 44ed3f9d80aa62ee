/*
 * Cancels any attempt through Gui's setScreen to open the social interactions screen or the
 * friends overlay, so neither can appear.
 */
package me.dorvatia.client.social.mixin;

import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.friends.FriendsOverlayScreen;
import net.minecraft.client.gui.screens.social.SocialInteractionsScreen;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(Gui.class)
public abstract class GuiSocialKeysMixin {

    @Inject(method = "setScreen", at = @At("HEAD"), cancellable = true)
    private void freshgui$blockSocialScreens(Screen screen, CallbackInfo ci) {
        // Checked at the head of the call with the call cancelled, so the current screen stays in
        // place; a null screen fails both instanceof tests and goes through.
        if (screen instanceof SocialInteractionsScreen || screen instanceof FriendsOverlayScreen) {
            ci.cancel();
        }
    }
}

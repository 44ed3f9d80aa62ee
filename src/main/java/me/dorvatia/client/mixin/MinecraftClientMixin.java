package me.dorvatia.client.mixin;

import me.dorvatia.client.OfflineAccountManager;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.TitleScreen;
import net.minecraft.client.gui.screens.multiplayer.JoinMultiplayerScreen;
import net.minecraft.client.gui.screens.worldselection.SelectWorldScreen;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Environment(EnvType.CLIENT)
@Mixin(Gui.class)
public class MinecraftClientMixin {
    // Swaps the session depending on which screen is about to open
    @Inject(method = "setScreen", at = @At("HEAD"))
    private void onScreenChange(Screen nextScreen, CallbackInfo ci) {
        // Applies the offline session only when offline mode is active; otherwise the current
        // session is kept.
        if (nextScreen instanceof JoinMultiplayerScreen && OfflineAccountManager.isOfflineModeActive()) {
            OfflineAccountManager.applyOfflineSession();
        }
        // Runs at HEAD, so the online session is restored before a TitleScreen or SelectWorldScreen screen
        // is set. A null screen matches neither check and leaves the session unchanged.
        if (nextScreen instanceof TitleScreen || nextScreen instanceof SelectWorldScreen) {
            OfflineAccountManager.applyOnlineSession();
        }
    }
}

package me.dorvatia.client.mixin;

import me.dorvatia.client.OfflineAccountManager;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_310;
import net.minecraft.class_437;
import net.minecraft.class_442;
import net.minecraft.class_500;
import net.minecraft.class_526;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Environment(EnvType.CLIENT)
@Mixin(class_310.class)
public class MinecraftClientMixin {
    // Swaps the session depending on which screen is about to open
    @Inject(method = "method_1507", at = @At("HEAD"))
    private void onScreenChange(class_437 nextScreen, CallbackInfo ci) {
        // Applies the offline session only when offline mode is active; otherwise the current
        // session is kept.
        if (nextScreen instanceof class_500 && OfflineAccountManager.isOfflineModeActive()) {
            OfflineAccountManager.applyOfflineSession();
        }
        // Runs at HEAD, so the online session is restored before a class_442 or class_526 screen
        // is set. A null screen matches neither check and leaves the session unchanged.
        if (nextScreen instanceof class_442 || nextScreen instanceof class_526) {
            OfflineAccountManager.applyOnlineSession();
        }
    }
}

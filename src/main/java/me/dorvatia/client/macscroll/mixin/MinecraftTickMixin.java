/*
 * Injects at the end of every client tick, so MacShiftScroll.pollAndDispatch runs once per tick on
 * the client thread, after the tick's own work.
 */
package me.dorvatia.client.macscroll.mixin;

import me.dorvatia.client.macscroll.MacShiftScroll;

import net.minecraft.client.Minecraft;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** Hands the native hook's shift+scroll on once a client tick. */
@Mixin(Minecraft.class)
public abstract class MinecraftTickMixin {
    @Inject(method = "tick", at = @At("TAIL"))
    private void freshgui$pollShiftScroll(CallbackInfo ci) {
        MacShiftScroll.pollAndDispatch();
    }
}

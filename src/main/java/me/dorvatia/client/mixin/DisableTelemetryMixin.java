package me.dorvatia.client.mixin;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.client.telemetry.ClientTelemetryManager;
import net.minecraft.client.telemetry.TelemetryEventSender;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Makes both ClientTelemetryManager sender getters return TelemetryEventSender.DISABLED from their
 * heads. Their original bodies never run, so every caller of these two methods gets the disabled
 * sender.
 */
@Environment(EnvType.CLIENT)
@Mixin(ClientTelemetryManager.class)
public class DisableTelemetryMixin {

    @Inject(method = "getOutsideSessionSender", at = @At("HEAD"), cancellable = true)
    private void forceNoopSender(CallbackInfoReturnable<TelemetryEventSender> cir) {
        cir.setReturnValue(TelemetryEventSender.DISABLED);
    }

    @Inject(method = "createEventSender", at = @At("HEAD"), cancellable = true)
    private void forceNoopEventSender(CallbackInfoReturnable<TelemetryEventSender> cir) {
        cir.setReturnValue(TelemetryEventSender.DISABLED);
    }
}

package me.dorvatia.client.mixin;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_6628;
import net.minecraft.class_7965;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Both sender factories return the no-op sender, so no telemetry events are sent.
 */
@Environment(EnvType.CLIENT)
@Mixin(class_6628.class)
public class DisableTelemetryMixin {

    /**
     * HEAD plus setReturnValue skips the whole vanilla method.
     */
    @Inject(method = "method_51796", at = @At("HEAD"), cancellable = true)
    private void forceNoopSender(CallbackInfoReturnable<class_7965> cir) {
        cir.setReturnValue(class_7965.field_41434);
    }

    @Inject(method = "method_47707", at = @At("HEAD"), cancellable = true)
    private void forceNoopSender2(CallbackInfoReturnable<class_7965> cir) {
        cir.setReturnValue(class_7965.field_41434);
    }
}

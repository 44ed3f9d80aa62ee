/*
 * Replaces method_2389 of class_488 with CustomHopperRenderer.draw, which receives the context,
 * the screen and the mouse position. The handler runs at the head and then cancels, so the
 * original body never runs.
 */
package me.dorvatia.client.mixin;

import me.dorvatia.client.render.CustomHopperRenderer;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_332;
import net.minecraft.class_488;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Environment(EnvType.CLIENT)
@Mixin(class_488.class) // Vanilla klasa
public class HopperScreenMixinNoBC {

    // Hook Hopper
    @Inject(method = "method_2389", at = @At("HEAD"), cancellable = true)
    private void onDrawBackground(class_332 context, float delta, int mouseX, int mouseY, CallbackInfo ci) {
        CustomHopperRenderer.draw(context, (class_488)(Object)this, mouseX, mouseY);
        ci.cancel();
    }
}

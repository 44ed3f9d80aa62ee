/*
 * Swaps method_2389 of class_480 for CustomDispenserRenderer. The handler runs at the head, passes
 * the context, the screen and the mouse position to the renderer, then cancels so the original
 * body never runs.
 */
package me.dorvatia.client.mixin;

import me.dorvatia.client.render.CustomDispenserRenderer;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_332;
import net.minecraft.class_480;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Environment(EnvType.CLIENT)
@Mixin(class_480.class)
public class Generic3x3ContainerScreenMixin {

    // Replaces the background of the 3x3 container screen
    @Inject(method = "method_2389", at = @At("HEAD"), cancellable = true)
    private void onDrawBackground(class_332 context, float delta, int mouseX, int mouseY, CallbackInfo ci) {
        CustomDispenserRenderer.draw(context, (class_480)(Object)this, mouseX, mouseY);
        // Cancelling only marks the call; the renderer's drawing above has already happened.
        ci.cancel();
    }
}

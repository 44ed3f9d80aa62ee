package me.dorvatia.client.mixin;

import me.dorvatia.client.render.CustomAnvilRenderer;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_332;
import net.minecraft.class_465;
import net.minecraft.class_471;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Replaces the method_2388 drawing of class_465 screens with CustomAnvilRenderer.drawForeground,
 * but only when the screen is a class_471.
 */
@Environment(EnvType.CLIENT)
@Mixin(class_465.class)
public abstract class AnvilBackgroundMixin {

    @Inject(
            method = "method_2388",
            at = @At("HEAD"),
            cancellable = true
    )
    private void hideAnvilTitlesOnly(
            class_332 context,
            int mouseX,
            int mouseY,
            CallbackInfo ci
    ) {
        // Any other class_465 screen is not cancelled and keeps its original method_2388
        // behaviour.
        if ((Object) this instanceof class_471 anvilScreen) {
            CustomAnvilRenderer.drawForeground(context, anvilScreen);
            ci.cancel();
        }
    }
}

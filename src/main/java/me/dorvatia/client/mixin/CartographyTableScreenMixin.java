package me.dorvatia.client.mixin;

import me.dorvatia.client.render.CustomCartographyTableRenderer;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_332;
import net.minecraft.class_3934;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Replaces the whole cartography table background with the custom renderer.
 */
@Environment(EnvType.CLIENT)
@Mixin(class_3934.class)
public abstract class CartographyTableScreenMixin {

    /**
     * HEAD plus cancel means none of the vanilla background code runs.
     */
    @Inject(method = "method_2389", at = @At("HEAD"), cancellable = true)
    private void dorvatia$drawBackground(class_332 context, float delta, int mouseX, int mouseY, CallbackInfo ci) {
        CustomCartographyTableRenderer.draw(context, (class_3934) (Object) this, mouseX, mouseY);
        ci.cancel();
    }
}

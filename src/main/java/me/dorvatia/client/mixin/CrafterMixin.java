package me.dorvatia.client.mixin;

import me.dorvatia.client.render.CustomCrafterRenderer;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1735;
import net.minecraft.class_332;
import net.minecraft.class_8881;
import net.minecraft.class_8882;
import net.minecraft.class_8898;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Environment(EnvType.CLIENT)
@Mixin(class_8898.class)
public abstract class CrafterMixin {

    /**
     * The background is always cancelled, whether or not the instanceof check passes.
     */
    @Inject(method = "method_2389", at = @At("HEAD"), cancellable = true)
    private void freshgui$drawBackground(class_332 context, float delta, int mouseX, int mouseY, CallbackInfo ci) {
        if ((Object) this instanceof class_8898 crafter) {
            CustomCrafterRenderer.draw(context, crafter, mouseX, mouseY);

            ci.cancel();
        }
        ci.cancel();
    }

    @Inject(
            method = "method_2385",
            at = @At("HEAD"),
            cancellable = true
    )
    private void dorvatia$replaceDisabledSlotTexture(
            class_332 context,
            class_1735 slot,
            CallbackInfo ci
    ) {
        class_8898 self = (class_8898) (Object) this;
        // The double cast through Object is needed because the declared handler type is generic.
        class_8881 handler = (class_8881) (Object) self.method_17577();

        // Only disabled crafter slots are skipped; other slots draw normally.
        if ((Object) slot instanceof class_8882 &&
                handler.method_54461(slot.field_7874)) {

            // Cancel vanilla draw for this slot
            ci.cancel();
        }
    }
}

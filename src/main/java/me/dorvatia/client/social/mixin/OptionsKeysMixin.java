/*
 * Removes the social interactions and friends key bindings from the options key list once Options
 * is built. The key list is replaced with a filtered copy, so those two bindings drop out of
 * anything that walks the list later, such as the controls screen.
 */
package me.dorvatia.client.social.mixin;

import java.util.Arrays;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Options;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Mutable;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(Options.class)
public abstract class OptionsKeysMixin {

    /**
     * Mutable lifts final on the shadowed field so the injected code below may assign a new array
     * to it.
     */
    @Shadow
    @Mutable
    @Final
    public KeyMapping[] keyMappings;

    /**
     * Runs at the constructor's tail, after the full key array has been built, so the filter sees
     * every binding.
     */
    @Inject(method = "<init>", at = @At("TAIL"))
    private void freshgui$stripSocialKeys(CallbackInfo ci) {
        // Matches on the bindings' translation-key names and keeps the others in their original
        // order.
        this.keyMappings = Arrays.stream(this.keyMappings)
                .filter(k -> !k.getName().equals("key.socialInteractions")
                        && !k.getName().equals("key.friends"))
                .toArray(KeyMapping[]::new);
    }
}

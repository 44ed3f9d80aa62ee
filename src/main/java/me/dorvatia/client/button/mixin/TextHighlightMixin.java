/*
 * Intercepts each text-highlight request on the graphics extractor, fills the span with one
 * translucent tint, then cancels the original highlight.
 */
package me.dorvatia.client.button.mixin;

import net.minecraft.client.gui.GuiGraphicsExtractor;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Text-selection highlights become a plain translucent tinted fill instead of
 * the vanilla highlight.
 */
@Mixin(GuiGraphicsExtractor.class)
public abstract class TextHighlightMixin {
    @Inject(method = "textHighlight", at = @At("HEAD"), cancellable = true)
    private void freshgui$highlight(int x0, int y0, int x1, int y1, boolean invertText, CallbackInfo ci) {
        // Ordering the x values means a selection dragged right to left, for example x0 = 40 and
        // x1 = 10, still fills from 10 to 40.
        int left = Math.min(x0, x1);
        int right = Math.max(x0, x1);
        ((GuiGraphicsExtractor) (Object) this).fill(left, y0, right, y1, 0x55B7CAE6);
        ci.cancel();
    }
}

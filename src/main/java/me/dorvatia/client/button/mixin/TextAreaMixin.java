/*
 * Swaps the text area's border step for the tinted field panel. The injection passes on the
 * rectangle it receives, not the widget's own bounds, together with the widget's active and
 * focused state, then cancels the original.
 */
package me.dorvatia.client.button.mixin;

import me.dorvatia.client.button.ButtonRenderer;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.AbstractTextAreaWidget;
import net.minecraft.client.gui.components.AbstractWidget;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Replaces the text area border drawn by {@code extractBorder} with the tinted
 * field panel from {@link ButtonRenderer#drawField}.
 */
@Mixin(AbstractTextAreaWidget.class)
public abstract class TextAreaMixin extends AbstractWidget {
    private TextAreaMixin() {
        super(0, 0, 0, 0, null);
    }

    @Inject(method = "extractBorder", at = @At("HEAD"), cancellable = true)
    private void freshgui$border(GuiGraphicsExtractor graphics, int x, int y, int width, int height, CallbackInfo ci) {
        // drawField returns without drawing when the width or height is zero or less, so nothing
        // at all appears for such a rectangle.
        ButtonRenderer.drawField(graphics, x, y, width, height, isActive(), isFocused());
        ci.cancel();
    }
}

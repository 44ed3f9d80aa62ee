/*
 * Hooks the start of the button's default-sprite step, draws the flat look from the widget's
 * current position, size and state through ButtonRenderer, then cancels so the rest of the
 * original method does not run. The widget's focus is what counts as selected.
 */
package me.dorvatia.client.button.mixin;

import me.dorvatia.client.button.ButtonRenderer;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.AbstractButton;
import net.minecraft.client.gui.components.AbstractWidget;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Replaces the vanilla button sprite drawn by {@code extractDefaultSprite}
 * with the flat button styling from {@link ButtonRenderer}.
 */
@Mixin(AbstractButton.class)
public abstract class AbstractButtonMixin extends AbstractWidget {
    /**
     * Mixin classes are not instantiated on their own, so this constructor exists only to satisfy
     * the AbstractWidget superclass, and its zero and null arguments are not used.
     */
    private AbstractButtonMixin() {
        super(0, 0, 0, 0, null);
    }

    @Inject(method = "extractDefaultSprite", at = @At("HEAD"), cancellable = true)
    private void freshgui$sprite(GuiGraphicsExtractor graphics, CallbackInfo ci) {
        // ButtonRenderer.draw checks disabled first, then hovered, then selected, so a hovered
        // button that also has focus shows the hover look, not the selected one.
        ButtonRenderer.draw(graphics, getX(), getY(), getWidth(), getHeight(), active, isHovered(), isFocused());
        ci.cancel();
    }
}

/*
 * Takes over the slider's whole widget-render step. The head injection draws the track, value fill
 * and handle through ButtonRenderer.drawSlider, then the label on top of them, then the cursor
 * handling, and finally cancels the original body.
 */
package me.dorvatia.client.button.mixin;

import me.dorvatia.client.button.ButtonRenderer;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.AbstractSliderButton;
import net.minecraft.client.gui.components.AbstractWidget;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Draws sliders with {@link ButtonRenderer#drawSlider}, treating a slider that
 * is being changed as selected, then draws the label and handles the cursor.
 */
@Mixin(AbstractSliderButton.class)
public abstract class AbstractSliderButtonMixin extends AbstractWidget {
    /**
     * Shadowed slider position, used as the fraction of handle travel. With the handle 8 wide on a
     * 100-wide slider, travel is 92, so a value of 0.5 puts the handle's left edge at x + 46.
     */
    @Shadow protected double value;
    @Shadow protected boolean canChangeValue;

    private AbstractSliderButtonMixin() {
        super(0, 0, 0, 0, null);
    }

    @Inject(method = "extractWidgetRenderState", at = @At("HEAD"), cancellable = true)
    private void freshgui$slider(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick, CallbackInfo ci) {
        // canChangeValue counts as both selected and live. A slider that is being changed
        // therefore keeps its halo and bright handle even after the mouse leaves it.
        ButtonRenderer.drawSlider(graphics, getX(), getY(), getWidth(), getHeight(),
                active, isHovered(), isFocused() || canChangeValue, value, 8, isHovered() || canChangeValue);
        // label text, without hover effects
        extractScrollingStringOverContents(graphics.textRendererForWidget(
                this, GuiGraphicsExtractor.HoveredTextEffects.NONE), getMessage(), 2);
        // Cancelling below skips the rest of the original method, so cursor handling has to run
        // here first.
        handleCursor(graphics);
        ci.cancel();
    }
}

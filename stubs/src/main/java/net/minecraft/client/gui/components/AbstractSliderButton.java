// Stand-in for Minecraft's AbstractSliderButton: a value from 0 to 1 set by clicking or dragging, or with the
// arrow keys after Enter.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.narration.NarratedElementType;
import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.util.Mth;

/**
 * Holds a value clamped to 0..1 that clicks, drags and unlocked arrow keys change, calling
 * applyValue only on a real change and updateMessage every time.
 */
public abstract class AbstractSliderButton extends AbstractWidget {
    private static final Identifier SLIDER = Identifier.withDefaultNamespace("widget/slider");
    private static final Identifier HANDLE = Identifier.withDefaultNamespace("widget/slider_handle");
    private static final int HANDLE_WIDTH = 8;

    protected double value;
    /** True while the value is being changed: dragged with the mouse, or unlocked for the arrow keys. */
    protected boolean canChangeValue;

    public AbstractSliderButton(int x, int y, int width, int height, Component message, double value) {
        super(x, y, width, height, message);
        this.value = value;
    }

    @Override
    protected void extractWidgetRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        // Always the plain sprites; Minecraft's switches to highlighted ones when the slider is
        // focused or hovered.
        graphics.blitSprite(RenderPipelines.GUI_TEXTURED, SLIDER, getX(), getY(), getWidth(), getHeight());
        graphics.blitSprite(RenderPipelines.GUI_TEXTURED, HANDLE,
                getX() + (int) (value * (getWidth() - HANDLE_WIDTH)), getY(), HANDLE_WIDTH, getHeight());
        extractScrollingStringOverContents(graphics.textRendererForWidget(this,
                GuiGraphicsExtractor.HoveredTextEffects.NONE), getMessage(), 2);
        handleCursor(graphics);
    }

    @Override
    public void onClick(MouseButtonEvent event, boolean doubleClick) {
        canChangeValue = true;
        setValueFromMouse(event);
    }

    @Override
    protected void onDrag(MouseButtonEvent event, double dragX, double dragY) {
        setValueFromMouse(event);
    }

    @Override
    public void onRelease(MouseButtonEvent event) {
        // Minecraft's slider plays the click sound here on release; this stub plays none, since
        // playDownSound is empty as well.
        canChangeValue = false;
    }

    @Override
    public void playDownSound(SoundManager soundManager) {
        // a slider clicks when it is let go of, not when it is taken
    }

    @Override
    public void setFocused(boolean focused) {
        super.setFocused(focused);
        if (!focused) {
            canChangeValue = false;
        }
    }

    @Override
    public boolean keyPressed(KeyEvent event) {
        if (event.isSelection()) {
            canChangeValue = !canChangeValue;
            return true;
        }
        if (canChangeValue && (event.isLeft() || event.isRight())) {
            setValue(value + (event.isLeft() ? -1.0 : 1.0) / (getWidth() - HANDLE_WIDTH));
            return true;
        }
        return false;
    }

    private void setValueFromMouse(MouseButtonEvent event) {
        setValue((event.x() - (getX() + HANDLE_WIDTH / 2.0)) / (getWidth() - HANDLE_WIDTH));
    }

    protected void setValue(double newValue) {
        double old = value;
        value = Mth.clamp(newValue, 0.0, 1.0);
        if (old != value) {
            applyValue();
        }
        updateMessage();
    }

    protected abstract void updateMessage();

    protected abstract void applyValue();

    @Override
    protected void updateWidgetNarration(NarrationElementOutput output) {
        output.add(NarratedElementType.TITLE, getMessage());
    }

}

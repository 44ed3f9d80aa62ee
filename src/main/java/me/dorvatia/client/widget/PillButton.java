/*
 * A clickable widget whose label, colours and selected look are worked out again on every frame.
 * getMessage asks the label supplier, and extractWidgetRenderState passes clickability, hover and
 * the active-state supplier to ButtonRenderer before centring the text. A click only runs the
 * stored action.
 */
package me.dorvatia.client.widget;

import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

import me.dorvatia.client.button.ButtonRenderer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.narration.NarratedElementType;
import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;

/**
 * Flat pill button with a centred label, drawn through ButtonRenderer. An optional active state
 * gives it the selected look while a toggle it stands for is on.
 */
public class PillButton extends AbstractWidget {
    private final Supplier<Component> label;
    private final Runnable onPress;
    /**
     * Defaults to never selected until withActiveState replaces it.
     */
    private BooleanSupplier activeState = () -> false;

    public PillButton(int x, int y, int w, int h, Component message, Runnable onPress) {
        this(x, y, w, h, () -> message, onPress);
    }

    /**
     * The label is asked for again on every frame.
     */
    public PillButton(int x, int y, int w, int h, Supplier<Component> message, Runnable onPress) {
        // AbstractWidget gets the label as it is at construction, but getMessage is overridden, so
        // drawing and narration always use the supplier's current value.
        super(x, y, w, h, message.get());
        this.label = message;
        this.onPress = onPress;
    }

    /**
     * Draws the pill selected while {@code on} holds; it stays clickable either way.
     */
    public PillButton withActiveState(BooleanSupplier on) {
        this.activeState = on;
        // Returns this so the call can be chained onto the constructor.
        return this;
    }

    @Override
    public Component getMessage() {
        return this.label.get();
    }

    @Override
    public void onClick(MouseButtonEvent event, boolean doubleClick) {
        // The event and the double-click flag are ignored; every click runs the action once.
        this.onPress.run();
    }

    /**
     * A pill acts on what has the focus (the chat box, the book's page), so a click leaves the
     * focus there.
     */
    @Override
    public boolean shouldTakeFocusAfterInteraction() {
        return false;
    }

    @Override
    protected void extractWidgetRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        ButtonRenderer.draw(graphics, this.getX(), this.getY(), this.getWidth(), this.getHeight(),
                this.active, this.isHovered(), this.activeState.getAsBoolean());
        Component message = this.getMessage();
        // An empty label draws no text, which lets subclasses draw their own icon instead.
        if (!message.getString().isEmpty()) {
            Font font = Minecraft.getInstance().font;
            // The extra 1px nudges the text down after centring it on the font's line height.
            int textY = this.getY() + (this.getHeight() - font.lineHeight) / 2 + 1;
            // For a 20 px button and a 9 px line, textY is (20 - 9) / 2 + 1 = 6 below the top; the
            // x offset centres the label on its width the same way.
            graphics.text(font, message, this.getX() + (this.getWidth() - font.width(message)) / 2, textY,
                    this.isHovered() ? 0xFFDDEEFF : 0xBBDDEEFF, false);
        }
    }

    @Override
    protected void updateWidgetNarration(NarrationElementOutput output) {
        output.add(NarratedElementType.TITLE, this.getMessage());
    }
}

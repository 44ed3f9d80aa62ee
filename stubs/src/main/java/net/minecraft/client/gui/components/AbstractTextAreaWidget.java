// Stand-in for Minecraft's AbstractTextAreaWidget: a bordered, scrolling box of text.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;

/**
 * Draws the border, then the contents shifted up by the scroll amount and clipped one pixel inside
 * it, then the scrollbar; content height adds the padding above and below.
 */
public abstract class AbstractTextAreaWidget extends AbstractScrollArea {
    private static final Identifier BORDER = Identifier.withDefaultNamespace("widget/text_field");
    private static final Identifier BORDER_FOCUSED = Identifier.withDefaultNamespace("widget/text_field_highlighted");
    protected static final int INNER_PADDING = 4;

    public AbstractTextAreaWidget(int x, int y, int width, int height, Component message) {
        super(x, y, width, height, message);
    }

    protected abstract int getInnerHeight();

    protected abstract void extractContents(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick);

    @Override
    protected int contentHeight() {
        return getInnerHeight() + 2 * INNER_PADDING;
    }

    @Override
    protected void extractWidgetRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        extractBorder(graphics, getX(), getY(), getWidth(), getHeight());
        graphics.enableScissor(getX() + 1, getY() + 1, getRight() - 1, getBottom() - 1);
        graphics.pose().pushMatrix();
        graphics.pose().translate(0.0F, (float) -scrollAmount());
        extractContents(graphics, mouseX, mouseY, partialTick);
        graphics.pose().popMatrix();
        graphics.disableScissor();
        extractScrollbar(graphics, mouseX, mouseY);
    }

    protected void extractBorder(GuiGraphicsExtractor graphics, int x, int y, int width, int height) {
        graphics.blitSprite(RenderPipelines.GUI_TEXTURED, isFocused() ? BORDER_FOCUSED : BORDER, x, y, width, height);
    }

    protected int innerLeft() {
        return getX() + INNER_PADDING;
    }

    protected int innerTop() {
        return getY() + INNER_PADDING;
    }
}

// Stand-in for Minecraft's AbstractScrollArea: a widget whose content scrolls, with a scroll bar on its right.
package net.minecraft.client.gui.components;

import com.mojang.blaze3d.platform.cursor.CursorTypes;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.util.Mth;

/**
 * Keeps a scroll offset clamped between zero and content height minus the widget's height, moved
 * by the wheel or by dragging the scroller, whose size and position scale with the visible share
 * of the content.
 */
public abstract class AbstractScrollArea extends AbstractWidget {
    public static final int SCROLLBAR_WIDTH = 6;
    private static final Identifier SCROLLER = Identifier.withDefaultNamespace("widget/scroller");
    private static final Identifier SCROLLER_BACKGROUND = Identifier.withDefaultNamespace("widget/scroller_background");

    private double scrollAmount;
    private boolean scrolling;

    public AbstractScrollArea(int x, int y, int width, int height, Component message) {
        super(x, y, width, height, message);
    }

    protected abstract int contentHeight();

    protected double scrollRate() {
        return 10.0;
    }

    public int maxScrollAmount() {
        return Math.max(0, contentHeight() - height);
    }

    public double scrollAmount() {
        return scrollAmount;
    }

    public void setScrollAmount(double amount) {
        scrollAmount = Mth.clamp(amount, 0.0, maxScrollAmount());
    }

    protected boolean scrollable() {
        return maxScrollAmount() > 0;
    }

    protected int scrollBarX() {
        return getRight() - SCROLLBAR_WIDTH;
    }

    public int scrollbarWidth() {
        return SCROLLBAR_WIDTH;
    }

    /** The scroller is as tall as the visible share of the content, at least 32 pixels. */
    protected int scrollerHeight() {
        return Mth.clamp((int) ((long) height * height / Math.max(1, contentHeight())), 32, height);
    }

    public int scrollBarY() {
        int max = maxScrollAmount();
        return max == 0 ? getY() : getY() + (int) (scrollAmount * (height - scrollerHeight()) / max);
    }

    protected boolean isOverScrollbar(double mouseX, double mouseY) {
        return mouseX >= scrollBarX() && mouseX < scrollBarX() + scrollbarWidth()
                && mouseY >= getY() && mouseY < getBottom();
    }

    protected void extractScrollbar(GuiGraphicsExtractor graphics, int mouseX, int mouseY) {
        if (!scrollable()) {
            return;
        }
        graphics.blitSprite(RenderPipelines.GUI_TEXTURED, SCROLLER_BACKGROUND, scrollBarX(), getY(),
                scrollbarWidth(), getHeight());
        graphics.blitSprite(RenderPipelines.GUI_TEXTURED, SCROLLER, scrollBarX(), scrollBarY(), scrollbarWidth(),
                scrollerHeight());
        if (isOverScrollbar(mouseX, mouseY)) {
            graphics.requestCursor(scrolling ? CursorTypes.RESIZE_NS : CursorTypes.POINTING_HAND);
        }
    }

    /** Starts a scroll-bar drag when the press is on the bar. */
    protected boolean updateScrolling(MouseButtonEvent event) {
        scrolling = event.button() == 0 && scrollable() && isOverScrollbar(event.x(), event.y());
        return scrolling;
    }

    @Override
    public boolean mouseClicked(MouseButtonEvent event, boolean doubleClick) {
        return isMouseOver(event.x(), event.y()) && updateScrolling(event);
    }

    @Override
    public boolean mouseDragged(MouseButtonEvent event, double dragX, double dragY) {
        if (!scrolling) {
            return false;
        }
        int travel = Math.max(1, height - scrollerHeight());
        setScrollAmount(scrollAmount + dragY * maxScrollAmount() / travel);
        return true;
    }

    @Override
    public boolean mouseReleased(MouseButtonEvent event) {
        scrolling = false;
        return false;
    }

    @Override
    public boolean mouseScrolled(double mouseX, double mouseY, double scrollX, double scrollY) {
        if (!visible || !scrollable()) {
            return false;
        }
        setScrollAmount(scrollAmount - scrollY * scrollRate());
        return true;
    }
}

// Stand-in for Minecraft's OptionsList: option widgets two to a row, scrolled inside the list's box.
package net.minecraft.client.gui.components;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Options;
import net.minecraft.client.OptionInstance;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.CommonComponents;

public class OptionsList extends AbstractScrollArea {
    private static final int ROW_HEIGHT = 25;
    private final List<AbstractWidget> widgets = new ArrayList<>();
    private AbstractWidget pressed;

    public OptionsList(int width, int height, int y) {
        super(0, y, width, height, CommonComponents.EMPTY);
    }

    public void addSmall(Options options, List<OptionInstance<?>> optionList) {
        for (OptionInstance<?> option : optionList) {
            widgets.add(option.createButton(options, 0, 0, 150));
        }
    }

    @Override
    protected int contentHeight() {
        return (widgets.size() + 1) / 2 * ROW_HEIGHT + 8;
    }

    private void layout() {
        for (int i = 0; i < widgets.size(); i++) {
            widgets.get(i).setPosition(getX() + getWidth() / 2 + (i % 2 == 0 ? -155 : 5),
                    getY() + 4 + i / 2 * ROW_HEIGHT - (int) scrollAmount());
        }
    }

    @Override
    protected int scrollBarX() {
        return getX() + getWidth() / 2 + 164;
    }

    @Override
    protected void extractWidgetRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        layout();
        graphics.enableScissor(getX(), getY(), getRight(), getBottom());
        for (AbstractWidget widget : widgets) {
            widget.extractRenderState(graphics, mouseX, mouseY, partialTick);
        }
        graphics.disableScissor();
        extractScrollbar(graphics, mouseX, mouseY);
    }

    @Override
    public boolean mouseClicked(MouseButtonEvent event, boolean doubleClick) {
        if (!isMouseOver(event.x(), event.y())) {
            return false;
        }
        if (updateScrolling(event)) {
            return true;
        }
        layout();
        for (AbstractWidget widget : widgets) {
            if (widget.mouseClicked(event, doubleClick)) {
                pressed = widget;
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean mouseDragged(MouseButtonEvent event, double dragX, double dragY) {
        if (super.mouseDragged(event, dragX, dragY)) {
            return true;
        }
        return pressed != null && pressed.mouseDragged(event, dragX, dragY);
    }

    @Override
    public boolean mouseReleased(MouseButtonEvent event) {
        super.mouseReleased(event);
        AbstractWidget widget = pressed;
        pressed = null;
        return widget != null && widget.mouseReleased(event);
    }

    /**
     * Nothing is narrated here, unlike the game's list, which narrates the entry that is focused
     * or hovered.
     */
    @Override
    protected void updateWidgetNarration(NarrationElementOutput output) {
    }
}

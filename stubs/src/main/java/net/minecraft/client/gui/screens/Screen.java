// Stand-in for Minecraft's Screen: a full-window menu holding widgets. The game draws its background, then a new
// stratum with its widgets; input goes to its children, Escape closes it.
package net.minecraft.client.gui.screens;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.ComponentPath;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Renderable;
import net.minecraft.client.gui.components.events.AbstractContainerEventHandler;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.navigation.FocusNavigationEvent;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.network.chat.Component;

public abstract class Screen extends AbstractContainerEventHandler implements Renderable {
    protected final Component title;
    private final List<GuiEventListener> children = new ArrayList<>();
    public final List<Renderable> renderables = new ArrayList<>();
    protected Minecraft minecraft;
    protected Font font;
    public int width;
    public int height;
    private boolean initialized;

    protected Screen(Component title) {
        this.title = title;
    }

    public Component getTitle() {
        return title;
    }

    public final void init(int width, int height) {
        this.minecraft = Minecraft.getInstance();
        this.font = minecraft.font;
        this.width = width;
        this.height = height;
        if (!initialized) {
            init();
            setInitialFocus();
        } else {
            rebuildWidgets();
        }
        initialized = true;
    }

    protected void init() {
    }

    public void resize(int width, int height) {
        this.width = width;
        this.height = height;
        rebuildWidgets();
    }

    protected void rebuildWidgets() {
        clearWidgets();
        setFocused(null);
        init();
        setInitialFocus();
    }

    protected void setInitialFocus() {
    }

    protected void setInitialFocus(GuiEventListener listener) {
        setFocused(listener);
    }

    @Override
    public List<? extends GuiEventListener> children() {
        return children;
    }

    protected <T extends GuiEventListener & Renderable> T addRenderableWidget(T widget) {
        renderables.add(widget);
        children.add(widget);
        return widget;
    }

    protected <T extends Renderable> T addRenderableOnly(T renderable) {
        renderables.add(renderable);
        return renderable;
    }

    protected <T extends GuiEventListener> T addWidget(T listener) {
        children.add(listener);
        return listener;
    }

    protected void removeWidget(GuiEventListener listener) {
        if (listener instanceof Renderable renderable) {
            renderables.remove(renderable);
        }
        children.remove(listener);
        if (getFocused() == listener) {
            setFocused(null);
        }
    }

    protected void clearWidgets() {
        renderables.clear();
        children.clear();
    }

    /** Background, then a new stratum with the widgets. */
    public void extractRenderStateWithTooltipAndSubtitles(GuiGraphicsExtractor graphics, int mouseX, int mouseY,
                                                          float partialTick) {
        // This stub draws no tooltip after the widgets, unlike the game's Screen, which draws the
        // tooltip set for the frame last, above everything else.
        extractBackground(graphics, mouseX, mouseY, partialTick);
        graphics.nextStratum();
        extractRenderState(graphics, mouseX, mouseY, partialTick);
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        for (Renderable renderable : List.copyOf(renderables)) {
            renderable.extractRenderState(graphics, mouseX, mouseY, partialTick);
        }
    }

    public void extractBackground(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        if (minecraft.level == null) {
            extractPanorama(graphics, partialTick);
        }
        extractBlurredBackground(graphics);
        extractMenuBackground(graphics);
    }

    protected void extractPanorama(GuiGraphicsExtractor graphics, float partialTick) {
        graphics.box("sprite", "minecraft:panorama", 0, 0, width, height, "");
    }

    protected void extractBlurredBackground(GuiGraphicsExtractor graphics) {
        if (minecraft.options.getMenuBackgroundBlurriness() >= 1.0F) {
            graphics.blurBeforeThisStratum();
        }
    }

    protected void extractMenuBackground(GuiGraphicsExtractor graphics) {
        extractMenuBackground(graphics, 0, 0, width, height);
    }

    protected void extractMenuBackground(GuiGraphicsExtractor graphics, int x, int y, int width, int height) {
        graphics.box("sprite", minecraft.level == null ? "minecraft:textures/gui/menu_background.png"
                : "minecraft:textures/gui/inworld_menu_background.png", x, y, width, height, "");
    }

    @Override
    public boolean keyPressed(KeyEvent event) {
        if (event.isEscape() && shouldCloseOnEsc()) {
            onClose();
            return true;
        }
        if (super.keyPressed(event)) {
            return true;
        }
        // Only Tab moves focus in this stub. The game's Screen also turns the arrow keys into
        // focus navigation, which does nothing here.
        if (event.isCycleFocus()) {
            moveFocus(!event.hasShiftDown());
            return true;
        }
        return false;
    }

    /** Tab moves focus to the next (Shift+Tab: the previous) child that takes keyboard focus. */
    private void moveFocus(boolean forward) {
        List<? extends GuiEventListener> list = children();
        if (list.isEmpty()) {
            return;
        }
        int start = list.indexOf(getFocused());
        for (int i = 1; i <= list.size(); i++) {
            int index = Math.floorMod(start + (forward ? i : -i), list.size());
            GuiEventListener candidate = list.get(index);
            if (candidate == getFocused()) {
                return;
            }
            ComponentPath path = candidate.nextFocusPath(new FocusNavigationEvent.TabNavigation(forward));
            if (path != null) {
                setFocused(path.component());
                return;
            }
        }
    }

    public boolean shouldCloseOnEsc() {
        return true;
    }

    public void onClose() {
        minecraft.gui.setScreen(null);
    }

    public void added() {
    }

    public void removed() {
    }

    public void tick() {
    }

    public boolean isPauseScreen() {
        return true;
    }

    /** Whether the screen lists the player's effects itself (the HUD then leaves them out). */
    public boolean showsActiveEffects() {
        return false;
    }
}

// Stand-in for Minecraft's MouseHandler: keeps the mouse's place in window pixels and routes mouse moves, buttons and
// scrolls to the open screen in GUI coordinates (scaled by the window's GUI-scaled size over its pixel size). A press
// within 250 ms of the last one, on the same spot with the same button, is a double click.
package net.minecraft.client;

import com.mojang.blaze3d.platform.Window;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.client.input.MouseButtonInfo;
import net.minecraft.util.Util;

public class MouseHandler {
    private final Minecraft minecraft;
    private double xpos;
    private double ypos;
    private MouseButtonInfo heldButton;
    private MouseButtonEvent lastClick;
    private long lastClickTime;

    public MouseHandler(Minecraft minecraft) {
        this.minecraft = minecraft;
    }

    public double getScaledXPos(Window window) {
        return xpos * window.getGuiScaledWidth() / window.getScreenWidth();
    }

    public double getScaledYPos(Window window) {
        return ypos * window.getGuiScaledHeight() / window.getScreenHeight();
    }

    /**
     * The window handle is ignored here and in onButton and onScroll, whereas Minecraft's handler
     * drops events from any window other than its own.
     */
    public void onMove(long window, double x, double y) {
        Window w = minecraft.getWindow();
        double dx = (x - xpos) * w.getGuiScaledWidth() / w.getScreenWidth();
        double dy = (y - ypos) * w.getGuiScaledHeight() / w.getScreenHeight();
        xpos = x;
        ypos = y;
        Screen screen = minecraft.gui.screen();
        if (screen != null) {
            screen.mouseMoved(getScaledXPos(w), getScaledYPos(w));
            if (heldButton != null) {
                screen.mouseDragged(new MouseButtonEvent(getScaledXPos(w), getScaledYPos(w), heldButton), dx, dy);
            }
        }
    }

    public void onButton(long window, MouseButtonInfo button, int action) {
        Screen screen = minecraft.gui.screen();
        MouseButtonEvent event = new MouseButtonEvent(getScaledXPos(minecraft.getWindow()),
                getScaledYPos(minecraft.getWindow()), button);
        if (action == KeyboardHandler.PRESS) {
            long now = Util.getMillis();
            boolean doubleClick = lastClick != null && now - lastClickTime < 250L
                    && lastClick.button() == button.button() && lastClick.x() == event.x() && lastClick.y() == event.y();
            lastClick = event;
            lastClickTime = now;
            heldButton = button;
            if (screen != null) {
                screen.mouseClicked(event, doubleClick);
            }
        } else {
            heldButton = null;
            if (screen != null) {
                screen.mouseReleased(event);
            }
        }
    }

    /**
     * The offsets reach the screen unchanged, while Minecraft first applies the scroll-sensitivity
     * and discrete-scrolling options.
     */
    public void onScroll(long window, double xoffset, double yoffset) {
        Screen screen = minecraft.gui.screen();
        if (screen != null) {
            screen.mouseScrolled(getScaledXPos(minecraft.getWindow()), getScaledYPos(minecraft.getWindow()), xoffset,
                    yoffset);
        }
    }
}

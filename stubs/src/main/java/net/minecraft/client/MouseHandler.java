// Stand-in for Minecraft's MouseHandler: routes mouse moves, buttons and scrolls (in GUI coordinates) to the open
// screen. A press within 250 ms of the last one, on the same spot with the same button, is a double click.
package net.minecraft.client;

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

    public double xpos() {
        return xpos;
    }

    public double ypos() {
        return ypos;
    }

    public void onMove(long window, double x, double y) {
        double dx = x - xpos;
        double dy = y - ypos;
        xpos = x;
        ypos = y;
        Screen screen = minecraft.gui.screen();
        if (screen != null) {
            screen.mouseMoved(x, y);
            if (heldButton != null) {
                screen.mouseDragged(new MouseButtonEvent(x, y, heldButton), dx, dy);
            }
        }
    }

    public void onButton(long window, MouseButtonInfo button, int action) {
        Screen screen = minecraft.gui.screen();
        MouseButtonEvent event = new MouseButtonEvent(xpos, ypos, button);
        if (action == KeyboardHandler.PRESS) {
            long now = Util.getMillis();
            boolean doubleClick = lastClick != null && now - lastClickTime < 250L
                    && lastClick.button() == button.button() && lastClick.x() == xpos && lastClick.y() == ypos;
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

    public void onScroll(long window, double xoffset, double yoffset) {
        Screen screen = minecraft.gui.screen();
        if (screen != null) {
            screen.mouseScrolled(xpos, ypos, xoffset, yoffset);
        }
    }
}

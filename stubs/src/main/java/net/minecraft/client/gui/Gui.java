// Stand-in for Minecraft's Gui: the open screen, and the in-game HUD under it.
package net.minecraft.client.gui;

import com.mojang.blaze3d.platform.Window;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.TitleScreen;
import net.minecraft.client.main.Console;

public class Gui {
    private final Minecraft minecraft;
    public final Hud hud;
    private Screen screen;

    public Gui(Minecraft minecraft) {
        this.minecraft = minecraft;
        this.hud = new Hud(minecraft);
    }

    public Screen screen() {
        return screen;
    }

    /** Opens a screen (null closes it; with no world open that is the title screen). Prints "screen NAME". */
    public void setScreen(Screen newScreen) {
        if (screen != null) {
            screen.removed();
        }
        // Minecraft's setScreen also opens the death screen or respawns when a world is open and
        // the player is dead, but this stub never does.
        if (newScreen == null && minecraft.level == null) {
            newScreen = new TitleScreen();
        }
        screen = newScreen;
        Console.event("screen " + (newScreen == null ? "none" : newScreen.getClass().getSimpleName()));
        if (newScreen != null) {
            newScreen.added();
            Window window = minecraft.getWindow();
            newScreen.init(window.getGuiScaledWidth(), window.getGuiScaledHeight());
        }
    }
}

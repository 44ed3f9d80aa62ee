// Stand-in for Blaze3D's Window: no real window, only its size in pixels and the GUI scale.
package com.mojang.blaze3d.platform;

public final class Window {
    private int guiScaledWidth = 640;
    private int guiScaledHeight = 360;
    private int guiScale = 2;

    /**
     * Always 1 here; the game returns the GLFW window pointer.
     */
    public long handle() {
        return 1L;
    }

    public int getWidth() {
        return guiScaledWidth * guiScale;
    }

    public int getHeight() {
        return guiScaledHeight * guiScale;
    }

    public int getScreenWidth() {
        return getWidth();
    }

    public int getScreenHeight() {
        return getHeight();
    }

    public int getGuiScaledWidth() {
        return guiScaledWidth;
    }

    public int getGuiScaledHeight() {
        return guiScaledHeight;
    }

    public int getGuiScale() {
        return guiScale;
    }

    /** Stand-in: the "size W H" command sets the GUI-scaled size. */
    public void setGuiSize(int width, int height) {
        this.guiScaledWidth = width;
        this.guiScaledHeight = height;
    }
}

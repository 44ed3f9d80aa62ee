// Stand-in for Blaze3D's InputConstants: asks whether a key is held down (the stand-in's keyboard keeps the record
// that GLFW keeps in the game).
package com.mojang.blaze3d.platform;

import net.minecraft.client.Minecraft;

public final class InputConstants {
    private InputConstants() {
    }

    /**
     * Here the window argument is ignored; the game passes it to GLFW.
     */
    public static boolean isKeyDown(long window, int key) {
        return Minecraft.getInstance().keyboardHandler.isKeyDown(key);
    }
}

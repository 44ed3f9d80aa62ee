// Stand-in for Minecraft's InputWithModifiers: a key or mouse input with its GLFW modifier bits.
package net.minecraft.client.input;

import net.minecraft.client.Minecraft;

public interface InputWithModifiers {
    int MOD_SHIFT = 1;
    int MOD_CONTROL = 2;
    int MOD_ALT = 4;
    int MOD_SUPER = 8;

    int input();

    int modifiers();

    default boolean hasShiftDown() {
        return (modifiers() & MOD_SHIFT) != 0;
    }

    default boolean hasControlDown() {
        return (modifiers() & MOD_CONTROL) != 0;
    }

    default boolean hasAltDown() {
        return (modifiers() & MOD_ALT) != 0;
    }

    /** Control, or Command on macOS: the modifier of the editing shortcuts. */
    default boolean hasControlDownWithQuirk() {
        return (modifiers() & (Minecraft.ON_OSX ? MOD_SUPER : MOD_CONTROL)) != 0;
    }
}

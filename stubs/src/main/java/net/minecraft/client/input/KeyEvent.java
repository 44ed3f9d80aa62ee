// Stand-in for Minecraft's KeyEvent: a key press with its GLFW key code, scan code and modifiers.
package net.minecraft.client.input;

public record KeyEvent(int key, int scancode, int modifiers) implements InputWithModifiers {
    @Override
    public int input() {
        return key;
    }

    public boolean isEscape() {
        return key == 256;
    }

    public boolean isConfirmation() {
        return key == 257 || key == 335;
    }

    public boolean isSelection() {
        return key == 257 || key == 32 || key == 335;
    }

    public boolean isCycleFocus() {
        return key == 258;
    }

    public boolean isLeft() {
        return key == 263;
    }

    public boolean isRight() {
        return key == 262;
    }

    public boolean isUp() {
        return key == 265;
    }

    public boolean isDown() {
        return key == 264;
    }

    public boolean isSelectAll() {
        return key == 65 && hasControlDownWithQuirk() && !hasShiftDown() && !hasAltDown();
    }

    public boolean isCopy() {
        return key == 67 && hasControlDownWithQuirk() && !hasShiftDown() && !hasAltDown();
    }

    public boolean isPaste() {
        return key == 86 && hasControlDownWithQuirk() && !hasShiftDown() && !hasAltDown();
    }

    public boolean isCut() {
        return key == 88 && hasControlDownWithQuirk() && !hasShiftDown() && !hasAltDown();
    }
}

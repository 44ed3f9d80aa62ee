// Stand-in for Minecraft's InputQuirks: how input differs by platform.
package net.minecraft.client.input;

import net.minecraft.util.Util;

public final class InputQuirks {
    /** On macOS the editing shortcuts take Command where elsewhere they take Control. */
    public static final boolean REPLACE_CTRL_KEY_WITH_CMD_KEY = Util.getPlatform() == Util.OS.OSX;

    private InputQuirks() {
    }
}

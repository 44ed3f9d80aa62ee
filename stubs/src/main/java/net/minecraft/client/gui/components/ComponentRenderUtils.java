// Stand-in for Minecraft's ComponentRenderUtils: wraps chat text into lines.
package net.minecraft.client.gui.components;

import java.util.List;

import net.minecraft.client.gui.Font;
import net.minecraft.network.chat.FormattedText;
import net.minecraft.util.FormattedCharSequence;

public final class ComponentRenderUtils {
    private ComponentRenderUtils() {
    }

    /**
     * Unlike the game's: no colour stripping, no wrapped-line indent.
     */
    public static List<FormattedCharSequence> wrapComponents(FormattedText text, int width, Font font) {
        return font.split(text, width);
    }
}

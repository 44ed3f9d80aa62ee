// Stand-in for Minecraft's NarrationElementOutput: collects what the narrator would read (the stand-in has no
// narrator, so nothing asks for it yet).
package net.minecraft.client.gui.narration;

import net.minecraft.network.chat.Component;

public interface NarrationElementOutput {
    void add(NarratedElementType type, Component text);

    default void add(NarratedElementType type, String text) {
        add(type, Component.literal(text));
    }
}

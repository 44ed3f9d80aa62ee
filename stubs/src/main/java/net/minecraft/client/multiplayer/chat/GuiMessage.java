// Stand-in for Minecraft's GuiMessage: a received chat message, and (Line) one wrapped line of it as the chat shows
// it.
package net.minecraft.client.multiplayer.chat;

import java.util.List;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.components.ComponentRenderUtils;
import net.minecraft.network.chat.Component;
import net.minecraft.util.FormattedCharSequence;

public record GuiMessage(int addedTime, Component content, GuiMessageTag tag) {
    public List<FormattedCharSequence> splitLines(Font font, int width) {
        return ComponentRenderUtils.wrapComponents(content, width, font);
    }

    public record Line(GuiMessage parent, FormattedCharSequence content) {
        public int addedTime() {
            return parent.addedTime();
        }
    }
}

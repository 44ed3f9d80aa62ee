// Stand-in for Minecraft's MultiLineEditBox: a bordered box of text the player types into (the report screens'
// comments). A click in it takes the focus; typed characters go at the end of its text, Backspace takes the last
// one away and Enter starts a new line.
package net.minecraft.client.gui.components;

import org.lwjgl.glfw.GLFW;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.minecraft.client.input.CharacterEvent;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;

public class MultiLineEditBox extends AbstractTextAreaWidget {
    private final Font font;
    private String value = "";

    public MultiLineEditBox(Font font, int x, int y, int width, int height, Component message) {
        super(x, y, width, height, message);
        this.font = font;
    }

    @Override
    protected int getInnerHeight() {
        return value.split("\n", -1).length * font.lineHeight;
    }

    @Override
    protected void extractContents(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        int y = innerTop();
        // Lines are drawn as typed and never wrapped to the box's width, unlike Minecraft, which
        // wraps the text and keeps a cursor and a character limit.
        for (String line : value.split("\n", -1)) {
            graphics.text(font, line, innerLeft(), y, 0xFFE0E0E0);
            y += font.lineHeight;
        }
    }

    @Override
    public boolean mouseClicked(MouseButtonEvent event, boolean doubleClick) {
        return super.mouseClicked(event, doubleClick) || isMouseOver(event.x(), event.y());
    }

    @Override
    public boolean charTyped(CharacterEvent event) {
        if (!isFocused() || !event.isAllowedChatCharacter()) {
            return false;
        }
        value += event.codepointAsString();
        return true;
    }

    @Override
    public boolean keyPressed(KeyEvent event) {
        if (isFocused() && event.isConfirmation()) {
            value += "\n";
            return true;
        }
        if (isFocused() && event.key() == GLFW.GLFW_KEY_BACKSPACE && !value.isEmpty()) {
            value = value.substring(0, value.length() - 1);
            return true;
        }
        return false;
    }

    @Override
    protected void updateWidgetNarration(NarrationElementOutput output) {
    }
}

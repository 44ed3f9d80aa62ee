// Stand-in for Minecraft's ImageButton: a button drawn as a sprite, with no label.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;

public class ImageButton extends Button {
    private final Identifier sprite;

    public ImageButton(int x, int y, int width, int height, Identifier sprite, OnPress onPress) {
        super(x, y, width, height, Component.empty(), onPress);
        this.sprite = sprite;
    }

    @Override
    protected void extractContents(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        // This is always one sprite, unlike Minecraft's ImageButton, which switches sprites for
        // disabled and focused states.
        graphics.blitSprite(RenderPipelines.GUI_TEXTURED, sprite, getX(), getY(), getWidth(), getHeight());
    }
}

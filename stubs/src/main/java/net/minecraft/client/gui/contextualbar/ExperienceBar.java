// Stand-in for Minecraft's ExperienceBar: the bar above the hotbar that fills as the player's level progresses.
package net.minecraft.client.gui.contextualbar;

import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.resources.Identifier;

public class ExperienceBar {
    private final Minecraft minecraft;

    public ExperienceBar(Minecraft minecraft) {
        this.minecraft = minecraft;
    }

    public void extractBackground(GuiGraphicsExtractor graphics, DeltaTracker deltaTracker) {
        int x = graphics.guiWidth() / 2 - 91;
        int y = graphics.guiHeight() - 29;
        // The background is drawn whatever experience the next level needs. The game draws none of
        // the bar unless that amount is above zero.
        graphics.blitSprite(RenderPipelines.GUI_TEXTURED,
                Identifier.withDefaultNamespace("hud/experience_bar_background"), x, y, 182, 5);
        int progress = (int) (minecraft.player.experienceProgress * 183.0F);
        if (progress > 0) {
            graphics.blitSprite(RenderPipelines.GUI_TEXTURED,
                    Identifier.withDefaultNamespace("hud/experience_bar_progress"), x, y, progress, 5);
        }
    }
}

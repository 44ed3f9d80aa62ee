// Stand-in for Minecraft's PlayerFaceExtractor: draws a player's face from their skin, here a placeholder box.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.world.entity.player.PlayerSkin;

public final class PlayerFaceExtractor {
    private PlayerFaceExtractor() {
    }

    public static void extractRenderState(GuiGraphicsExtractor graphics, PlayerSkin skin, int x, int y, int size) {
        graphics.box("face", skin.texture().toString(), x, y, size, size, "");
    }
}

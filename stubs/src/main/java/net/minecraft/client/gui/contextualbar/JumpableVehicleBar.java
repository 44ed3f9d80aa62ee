// Stand-in for Minecraft's JumpableVehicleBar: the bar above the hotbar that fills as the player charges a jump of
// the vehicle they ride.
package net.minecraft.client.gui.contextualbar;

import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.resources.Identifier;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.PlayerRideableJumping;

public class JumpableVehicleBar {
    private final Minecraft minecraft;
    private final PlayerRideableJumping playerJumpableVehicle;

    public JumpableVehicleBar(Minecraft minecraft) {
        this.minecraft = minecraft;
        this.playerJumpableVehicle = minecraft.player.jumpableVehicle();
    }

    public void extractBackground(GuiGraphicsExtractor graphics, DeltaTracker deltaTracker) {
        int x = graphics.guiWidth() / 2 - 91;
        int y = graphics.guiHeight() - 29;
        graphics.blitSprite(RenderPipelines.GUI_TEXTURED,
                Identifier.withDefaultNamespace("hud/jump_bar_background"), x, y, 182, 5);
        if (playerJumpableVehicle.getJumpCooldown() > 0) {
            graphics.blitSprite(RenderPipelines.GUI_TEXTURED,
                    Identifier.withDefaultNamespace("hud/jump_bar_cooldown"), x, y, 182, 5);
            return;
        }
        // Squeezes the whole progress sprite into the filled width; the game's draws the sprite's
        // left part unscaled, cropped to that width.
        int progress = Mth.lerpDiscrete(minecraft.player.getJumpRidingScale(), 0, 183);
        if (progress > 0) {
            graphics.blitSprite(RenderPipelines.GUI_TEXTURED,
                    Identifier.withDefaultNamespace("hud/jump_bar_progress"), x, y, progress, 5);
        }
    }
}

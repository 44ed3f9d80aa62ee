/*
 * Replaces the first sprite blit in the HUD's crosshair extraction with three inverted fills
 * placed in framebuffer pixels, so the cross sits on the exact pixel centre at any GUI scale. The
 * original sprite, position and size arguments are ignored. The window supplies the size and
 * scale, and the pose is scaled down only for the fills.
 */
package me.dorvatia.client.mixin;

import com.mojang.blaze3d.pipeline.RenderPipeline;
import com.mojang.blaze3d.platform.Window;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.Hud;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.resources.Identifier;

import org.joml.Matrix3x2fStack;
import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

// Draws the crosshair centred in framebuffer pixels (GUI_INVERT inverts the backdrop).
@Mixin(Hud.class)
public abstract class CrosshairMixin {

    @Shadow @Final
    private Minecraft minecraft;

    @Redirect(
            method = "extractCrosshair",
            at = @At(value = "INVOKE", target = "Lnet/minecraft/client/gui/GuiGraphicsExtractor;blitSprite(Lcom/mojang/blaze3d/pipeline/RenderPipeline;Lnet/minecraft/resources/Identifier;IIII)V", ordinal = 0)
    )
    private void freshgui$drawCenteredCrosshair(GuiGraphicsExtractor graphics, RenderPipeline pipeline, Identifier sprite, int x, int y, int width, int height) {
        Window window = minecraft.getWindow();
        int scale = window.getGuiScale();
        int fbW = window.getWidth();
        int fbH = window.getHeight();
        // One extra pixel is added when the framebuffer size and the scale differ in parity, so
        // the leftover margin is even and splits equally. For example, width 1921 at scale 2 gives
        // thickness 3, x0 959, x1 962, and 959 pixels on each side.
        int thicknessX = scale + ((fbW ^ scale) & 1);
        int thicknessY = scale + ((fbH ^ scale) & 1);
        int arm = 4 * scale;
        int x0 = (fbW - thicknessX) / 2;
        int x1 = x0 + thicknessX;
        int y0 = (fbH - thicknessY) / 2;
        int y1 = y0 + thicknessY;
        Matrix3x2fStack pose = graphics.pose();
        pose.pushMatrix();
        // Scaling by 1/scale makes fill coordinates framebuffer pixels; the push and pop keep this
        // from reaching later HUD drawing.
        pose.scale(1f / scale, 1f / scale);
        graphics.fill(RenderPipelines.GUI_INVERT, x0 - arm, y0, x1 + arm, y1, -1);
        // The horizontal bar spans both arms, and the top and bottom arms stop at y0 and y1, so
        // the centre square is covered only once.
        graphics.fill(RenderPipelines.GUI_INVERT, x0, y0 - arm, x1, y0, -1);
        graphics.fill(RenderPipelines.GUI_INVERT, x0, y1, x1, y1 + arm, -1);
        pose.popMatrix();
    }

}

/*
 * Replaces the first method_52706 call inside class_329's method_1736 with a crosshair made of
 * colour-inverting rectangles, then may draw an attack indicator below it. The rectangle edges are
 * worked out in whole framebuffer pixels from the window size and scale, divided by the scale, and
 * passed to drawInvertedQuad. drawInvertedQuad writes white quads into UNIVERSAL_INVERT_LAYER
 * through the context's vertex consumers. That layer's blend state turns each covered pixel into
 * one minus its current colour, so every pixel must be covered exactly once.
 */
package me.dorvatia.client.mixin;

import com.mojang.blaze3d.platform.GlStateManager;
import com.mojang.blaze3d.systems.RenderSystem;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1041;
import net.minecraft.class_1309;
import net.minecraft.class_1921;
import net.minecraft.class_290;
import net.minecraft.class_293;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_329;
import net.minecraft.class_332;
import net.minecraft.class_4061;
import net.minecraft.class_4588;
import net.minecraft.class_4597;
import net.minecraft.class_4668;
import net.minecraft.class_9779;

import org.joml.Matrix4f;
import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Environment(EnvType.CLIENT)
@Mixin(class_329.class)
public class InGameHudMixin {

	@Shadow @Final private class_310 field_2035;

	/**
	 * Shadowed static class_2960 values of class_329, used only by the indicator: field_45305
	 * alone for a qualifying target, the other two together as a bar.
	 */
	@Shadow @Final private static class_2960 field_45305;
	@Shadow @Final private static class_2960 field_45306;
	@Shadow @Final private static class_2960 field_45307;

	@Inject(
			method = "method_1736",
			at = @At(value = "INVOKE", target = "Lnet/minecraft/class_332;method_52706(Ljava/util/function/Function;Lnet/minecraft/class_2960;IIII)V", ordinal = 0),
			cancellable = true
	)
	private void drawCustomPhysicalCrosshair(class_332 context, class_9779 tickCounter, CallbackInfo ci) {
		try {
			// If any of these is null the callback returns without cancelling, so method_1736 goes
			// on to its own method_52706 call unchanged.
			if (this.field_2035 == null || this.field_2035.field_1724 == null || this.field_2035.field_1690 == null) {
				return;
			}

			// Cancelling here returns from method_1736 before its first method_52706 call. Neither
			// that call nor the rest of the method runs, even if a later step throws and lands in
			// the catch.
			ci.cancel();

			class_1041 window = this.field_2035.method_22683();
			double scale = window.method_4495();

			int framebufferWidth = window.method_4489();
			int framebufferHeight = window.method_4506();

			// Each thickness is the rounded scale, at least 1, plus one when its parity differs
			// from the framebuffer dimension, so the halving below is exact and the bar is
			// centred. Width 1921 at scale 2 gives thickness 3, x0 959 and x1 962, leaving 959
			// pixels on each side.
			int thicknessV = Math.max(1, (int) Math.round(scale));
			if ((thicknessV & 1) != (framebufferWidth & 1)) {
				thicknessV += 1;
			}

			int thicknessH = Math.max(1, (int) Math.round(scale));
			if ((thicknessH & 1) != (framebufferHeight & 1)) {
				thicknessH += 1;
			}

			// How far each bar reaches past the centre square, in framebuffer pixels; scale 2
			// gives 8.
			int arm = (int) Math.round(4.0 * scale);

			int x0 = (framebufferWidth - thicknessV) / 2;
			int x1 = x0 + thicknessV;
			int y0 = (framebufferHeight - thicknessH) / 2;
			int y1 = y0 + thicknessH;

			// The horizontal quad covers the centre square, while the vertical quads stop at y0
			// and start at y1, so no pixel is drawn twice; with the inverting blend a second pass
			// would restore the pixel's original colour.
			float scaleF = (float) scale;

			// מצייר לפי קואורדינטות GUI
			this.drawInvertedQuad(context, (x0 - arm) / scaleF, y0 / scaleF, (x1 + arm) / scaleF, y1 / scaleF); // horizontal
			this.drawInvertedQuad(context, x0 / scaleF, (y0 - arm) / scaleF, x1 / scaleF, y0 / scaleF);     // top ends
			this.drawInvertedQuad(context, x0 / scaleF, y1 / scaleF, x1 / scaleF, (y1 + arm) / scaleF);     // bottom ends

			// flush instant
			context.method_51452();

			// --- אינדיקטור התקיפה ---
			if (this.field_2035.field_1690.method_42565().method_41753() == class_4061.field_18152) {
				// Read as a fraction where 1.0 or more is full; the target test below runs only at
				// full value, so below 1.0 hasEntityTarget stays false.
				float attackCooldown = this.field_2035.field_1724.method_7261(0.0F);
				boolean hasEntityTarget = false;

				// The cast to Object lets the instanceof test compile whatever the declared type
				// of field_1692 is.
				if (this.field_2035.field_1692 != null && (Object) this.field_2035.field_1692 instanceof class_1309 && attackCooldown >= 1.0F) {
					hasEntityTarget = this.field_2035.field_1724.method_7279() > 5.0F;
					hasEntityTarget &= this.field_2035.field_1692.method_5805();
				}

				// The indicator's top edge sits 9 below the vertical centre (minus 7 plus 16), and
				// its left edge 8 left of the horizontal centre, which centres a 16-wide sprite; a
				// context height of 240 gives hudY 129.
				int crosshairCenterY = context.method_51443() / 2;

				int hudY = crosshairCenterY - 7 + 16;
				int hudX = context.method_51421() / 2 - 8;

				// There are three outcomes: the 16x16 sprite for a qualifying target, a 16x4 bar
				// while the value is below 1.0, and nothing when the value is full but no target
				// qualifies.
				if (hasEntityTarget) {
					// חץ מלא
					context.method_52706(class_1921::method_62280, field_45305, hudX, hudY, 16, 16);
				} else if (attackCooldown < 1.0F) {
					// חץ חלקי (מלא כמות הקלציה באחוזים)
					int filledWidth = (int) (attackCooldown * 17.0F);
					// filledWidth is the value times 17, truncated: 0.5 gives 8 and 0.99 gives 16.
					// The background is drawn first so the partial sprite lies over it.
					context.method_52706(class_1921::method_62280, field_45306, hudX, hudY, 16, 4);
					context.method_52708(class_1921::method_62280, field_45307, 16, 4, 0, 0, hudX, hudY, filledWidth, 4);
				}

				// flush אינדיקטור
				context.method_51452();
			}

		} catch (Exception e) {
			// Exceptions are printed and swallowed so HUD rendering continues; the cancel above
			// still applies.
			e.printStackTrace();
		}
	}

	// --- CUSTOM INVERT LAYER ---
	private static final class_1921 UNIVERSAL_INVERT_LAYER = class_1921.method_24049(
			"universal_invert_layer",
			class_290.field_1576,
			class_293.class_5596.field_27382,
			1536,
			false,
			false,
			class_1921.class_4688.method_23598()
					.method_34578(class_4668.field_29442)
					.method_23615(new class_4668.class_4685(
							"universal_invert_blend",
							() -> {
								RenderSystem.enableBlend();
								// The colour factors ONE_MINUS_DST_COLOR and ZERO give src times
								// (1 minus dst); with the white vertices of drawInvertedQuad that
								// is 1 minus dst, an inverted pixel. The alpha factors ZERO and
								// ONE keep the destination alpha.
								RenderSystem.blendFuncSeparate(
										GlStateManager.class_4535.ONE_MINUS_DST_COLOR,
										GlStateManager.class_4534.ZERO,
										GlStateManager.class_4535.ZERO,
										GlStateManager.class_4534.ONE
								);
							},
							() -> {
								// Puts back the default blend function and turns blending off, so
								// later layers draw with normal blending.
								RenderSystem.defaultBlendFunc();
								RenderSystem.disableBlend();
							}
					))
					.method_23616(class_4668.field_21350)
					.method_23617(false)
	);

	/**
	 * Buffers one white quad into UNIVERSAL_INVERT_LAYER, transformed by the context's current
	 * matrix, with vertices in the order (x1,y2), (x2,y2), (x2,y1), (x1,y1).
	 */
	private void drawInvertedQuad(class_332 context, float x1, float y1, float x2, float y2) {
		Matrix4f matrix = context.method_51448().method_23760().method_23761();
		class_4597.class_4598 consumers = ((DrawContextAccessor) context).getVertexConsumers(); // גישה ל-protected

		class_4588 consumer = consumers.getBuffer(UNIVERSAL_INVERT_LAYER);

		consumer.method_22918(matrix, x1, y2, 0.0F).method_22915(1.0F, 1.0F, 1.0F, 1.0F);
		consumer.method_22918(matrix, x2, y2, 0.0F).method_22915(1.0F, 1.0F, 1.0F, 1.0F);
		consumer.method_22918(matrix, x2, y1, 0.0F).method_22915(1.0F, 1.0F, 1.0F, 1.0F);
		consumer.method_22918(matrix, x1, y1, 0.0F).method_22915(1.0F, 1.0F, 1.0F, 1.0F);
	}
}

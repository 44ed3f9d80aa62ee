package me.dorvatia.client.mixin;

import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_4597;
import net.minecraft.class_5683;
import net.minecraft.class_5684;
import net.minecraft.class_8000;

import org.jetbrains.annotations.Nullable;
import org.joml.Matrix4f;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Environment(EnvType.CLIENT)
@Mixin(class_332.class)
public class DrawContextMixin {

    /**
     * The full descriptor selects one overload; other tooltip overloads are not affected.
     */
    @Inject(method = "method_51435(Lnet/minecraft/class_327;Ljava/util/List;IILnet/minecraft/class_8000;Lnet/minecraft/class_2960;)V", at = @At("HEAD"), cancellable = true)
    private void overrideDefaultTooltip(
            class_327 textRenderer,
            List<class_5684> components,
            int x,
            int y,
            class_8000 positioner,
            @Nullable class_2960 texture,
            CallbackInfo ci
    ) {
        // An empty list returns without cancelling, so vanilla handles it.
        if (components.isEmpty()) {
            return;
        }

        class_332 context = (class_332) (Object) this;
        class_310 client = class_310.method_1551();
        int screenWidth = client.method_22683().method_4486();
        int screenHeight = client.method_22683().method_4502();

        int totalWidth = 0;
        // A single line gets 2 pixels less height to offset the usual gap below the first line.
        int totalHeight = components.size() == 1 ? -2 : 0;

        for (class_5684 component : components) {
            int compWidth = component.method_32664(textRenderer);
            if (compWidth > totalWidth) {
                totalWidth = compWidth;
            }
            totalHeight += component.method_32661(textRenderer);
        }

        int padX = 3;
        int padY = 3;
        // For example, lines 50 and 80 wide give a 86-wide box with 3 pixels padding per side.
        int boxWidth = totalWidth + padX * 2;
        int boxHeight = totalHeight + padY * 2;

        int offsetX = 12;
        int offsetY = 12;
        // Flips to the left of the cursor when the box would pass the right edge; the box is not
        // clamped and can still leave the left edge.
        if (x + offsetX + boxWidth > screenWidth) {
            offsetX = -12 - boxWidth;
        }
        // The same flip applies vertically, above the cursor.
        if (y + offsetY + boxHeight > screenHeight) {
            offsetY = -12 - boxHeight;
        }

        int boxX = x + offsetX;
        int boxY = y + offsetY;

        int textStartX = boxX + padX;
        int textStartY = boxY + padY;

        context.method_51448().method_22903();
        // Raises z by 400 so the tooltip draws over items and other GUI elements.
        context.method_51448().method_46416(0.0F, 0.0F, 400.0F);

        // Shadow offset by 2 pixels at a low alpha, drawn before the body so the body covers it.
        context.method_25294(boxX + 2, boxY + 2, boxX + boxWidth + 2, boxY + boxHeight + 2, 0x33000000);

        context.method_25294(boxX, boxY, boxX + boxWidth, boxY + boxHeight, 0x80000000);

        Matrix4f matrix = context.method_51448().method_23760().method_23761();
        class_4597.class_4598 vertexConsumers = client.method_22940().method_23000();

        int currentY = textStartY;
        for (class_5684 component : components) {
            int compWidth = component.method_32664(textRenderer);
            // Each line is centred within the widest line; integer division rounds any odd
            // remainder down.
            int centeredX = textStartX + (totalWidth - compWidth) / 2;

            if (component instanceof class_5683 textComponent) {
                OrderedTextTooltipComponentAccessor accessor = (OrderedTextTooltipComponentAccessor) textComponent;
                // Text is drawn white, with no shadow and full-bright light.
                textRenderer.method_22942(
                        accessor.getText(),
                        centeredX,
                        currentY,
                        -1,
                        false,
                        matrix,
                        vertexConsumers,
                        class_327.class_6415.field_33993,
                        0,
                        15728880
                );
            } else {
                component.method_32665(textRenderer, centeredX, currentY, matrix, vertexConsumers);
            }

            // Non-text parts such as images are drawn here for every component, including text
            // lines.
            component.method_32666(textRenderer, centeredX, currentY, compWidth, component.method_32661(textRenderer), context);
            currentY += component.method_32661(textRenderer);
        }

        // Flushes buffered text now so it renders inside the raised z layer before the pop.
        vertexConsumers.method_22993();

        context.method_51448().method_22909();

        // Cancelled only after drawing, so vanilla never draws a second tooltip.
        ci.cancel();
    }
}

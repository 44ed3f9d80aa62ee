package me.dorvatia.client.mixin;

import java.util.List;

import me.dorvatia.client.tooltip.TooltipRenderer;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.inventory.tooltip.ClientTooltipComponent;
import net.minecraft.client.gui.screens.inventory.tooltip.ClientTooltipPositioner;
import net.minecraft.resources.Identifier;

import org.jetbrains.annotations.Nullable;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Routes the GuiGraphicsExtractor tooltip overload that takes a positioner and a texture to
 * TooltipRenderer, and cancels the original for any non-empty component list.
 */
@Environment(EnvType.CLIENT)
@Mixin(GuiGraphicsExtractor.class)
public class DrawContextMixin {

    @Inject(method = "tooltip(Lnet/minecraft/client/gui/Font;Ljava/util/List;IILnet/minecraft/client/gui/screens/inventory/tooltip/ClientTooltipPositioner;Lnet/minecraft/resources/Identifier;)V", at = @At("HEAD"), cancellable = true)
    private void overrideDefaultTooltip(
            Font textRenderer,
            List<ClientTooltipComponent> components,
            int x,
            int y,
            ClientTooltipPositioner positioner,
            @Nullable Identifier texture,
            CallbackInfo ci
    ) {
        // An empty list is not cancelled, so the original method handles it.
        if (components.isEmpty()) {
            return;
        }

        // The texture argument is not passed on, so it has no effect on tooltips drawn here.
        TooltipRenderer.render((GuiGraphicsExtractor) (Object) this, textRenderer, components, x, y, positioner);

        ci.cancel();
    }
}

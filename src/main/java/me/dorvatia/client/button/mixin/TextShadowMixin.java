package me.dorvatia.client.button.mixin;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.PauseScreen;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.TitleScreen;
import net.minecraft.client.gui.screens.options.OptionsScreen;
import net.minecraft.client.gui.screens.options.OptionsSubScreen;
import net.minecraft.client.renderer.state.gui.GuiTextRenderState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyVariable;

/**
 * Turns off the drop-shadow flag passed to the {@link GuiTextRenderState}
 * constructor while a pause, title or options screen is open; every other
 * screen keeps its shadows.
 */
@Mixin(GuiTextRenderState.class)
public abstract class TextShadowMixin {
    /**
     * Rewrites the first boolean constructor argument before the constructor body stores it.
     */
    @ModifyVariable(method = "<init>", at = @At("HEAD"), argsOnly = true, ordinal = 0)
    private static boolean freshgui$noShadow(boolean dropShadow) {
        // Can only turn shadows off, never on.
        return dropShadow && !freshgui$isRestyledMenu();
    }

    // only the restyled menu screens; every other screen keeps vanilla
    private static boolean freshgui$isRestyledMenu() {
        // Guards against text built before the client or its GUI exists.
        Minecraft mc = Minecraft.getInstance();
        if (mc == null || mc.gui == null) {
            return false;
        }
        Screen screen = mc.gui.screen();
        // instanceof is false for a null screen, so in-game text keeps shadows.
        return screen instanceof PauseScreen
                || screen instanceof TitleScreen
                || screen instanceof OptionsScreen
                || screen instanceof OptionsSubScreen;
    }
}

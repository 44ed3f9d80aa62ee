/*
 * Exposes private state of GameModeSwitcherScreen to GameModeSelectionScreenMixin, which cancels
 * the stock render and redoes hover selection itself. The mixin reads the slot list, reads and
 * writes the hovered icon, the first-mouse position and its flag, and calls checkToClose itself
 * each frame.
 */
package me.dorvatia.client.mixin;

import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.client.gui.screens.debug.GameModeSwitcherScreen;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;
import org.spongepowered.asm.mixin.gen.Invoker;

/**
 * Accessors and one invoker for private members of GameModeSwitcherScreen, so the mixin can drive selection
 * and mouse tracking itself after cancelling the stock render.
 */
@Environment(EnvType.CLIENT)
@Mixin(GameModeSwitcherScreen.class)
public interface GameModeSelectionScreenAccessor {
    @Accessor("currentlyHovered") GameModeSwitcherScreen.GameModeIcon dorvatia$getGameMode();

    @Accessor("currentlyHovered") void dorvatia$setGameMode(GameModeSwitcherScreen.GameModeIcon v);

    @Accessor("slots") List<GameModeSwitcherScreen.GameModeSlot> dorvatia$getGameModeButtons();

    /**
     * These map to firstMouseX and firstMouseY, the position the mixin stores once on its first
     * frame and compares against afterwards.
     */
    @Accessor("firstMouseX") int dorvatia$getLastMouseX();

    @Accessor("firstMouseX") void dorvatia$setLastMouseX(int v);

    @Accessor("firstMouseY") int dorvatia$getLastMouseY();

    @Accessor("firstMouseY") void dorvatia$setLastMouseY(int v);

    @Accessor("setFirstMousePos") boolean dorvatia$isMouseUsedForSelection();

    @Accessor("setFirstMousePos") void dorvatia$setMouseUsedForSelection(boolean v);

    @Invoker("checkToClose") boolean dorvatia$checkForClose();
}

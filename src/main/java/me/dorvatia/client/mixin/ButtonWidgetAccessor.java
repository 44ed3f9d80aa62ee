package me.dorvatia.client.mixin;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.client.gui.screens.debug.GameModeSwitcherScreen;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

/**
 * Exposes a private field of a nested class by its name.
 */
@Environment(EnvType.CLIENT)
@Mixin(GameModeSwitcherScreen.GameModeSlot.class)
public interface ButtonWidgetAccessor {

    /**
     * The string must match the field name exactly, or the mixin fails to apply.
     */
    @Accessor("icon")
    GameModeSwitcherScreen.GameModeIcon dorvatia$getGameMode();
}

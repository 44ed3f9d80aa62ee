package me.dorvatia.client.mixin;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

/**
 * Targeted by string because the nested class is not reachable as a class literal here.
 */
@Environment(EnvType.CLIENT)
@Mixin(targets = "net/minecraft/client/gui/screens/debug/GameModeSwitcherScreen$GameModeIcon")
public interface GameModeSelectionAccessor {

    /**
     * Accessor string names must match the field names exactly, or the mixin fails to
     * apply.
     */
    @Accessor("name")
    Component dorvatia$getText();

    @Accessor("renderStack")
    ItemStack dorvatia$getIcon();
}

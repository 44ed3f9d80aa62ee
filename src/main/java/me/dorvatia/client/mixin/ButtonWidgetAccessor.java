package me.dorvatia.client.mixin;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_5289;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

/**
 * Exposes a private field of a nested class by its intermediary name.
 */
@Environment(EnvType.CLIENT)
@Mixin(class_5289.class_5291.class)
public interface ButtonWidgetAccessor {

    /**
     * The string must match the intermediary field name exactly, or the mixin fails to apply.
     */
    @Accessor("field_24586")
    class_5289.class_5290 dorvatia$getGameMode();
}

package me.dorvatia.client.mixin;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1799;
import net.minecraft.class_2561;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

/**
 * Targeted by string because the nested class is not reachable as a class literal here.
 */
@Environment(EnvType.CLIENT)
@Mixin(targets = "net/minecraft/class_5289$class_5290")
public interface GameModeSelectionAccessor {

    /**
     * Accessor string names must match the intermediary fields exactly, or the mixin fails to
     * apply.
     */
    @Accessor("field_24581")
    class_2561 dorvatia$getText();

    @Accessor("field_24583")
    class_1799 dorvatia$getIcon();
}

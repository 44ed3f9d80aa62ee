package me.dorvatia.client.mixin;

import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_364;
import net.minecraft.class_437;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

/**
 * Client-only accessor, so it is never applied in a server environment.
 */
@Environment(EnvType.CLIENT)
@Mixin(class_437.class)
public interface MainScreenAccessor {
    /**
     * Exposes the screen's field_22786 list so callers can read and change it directly.
     */
    @Accessor("field_22786")
    List<class_364> getChildrenList();
}

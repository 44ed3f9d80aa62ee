package me.dorvatia.client.mixin;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_332;
import net.minecraft.class_4597;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

/**
 * Exposes field_44658 of class_332 as a class_4597.class_4598, read through getVertexConsumers on
 * any instance cast to this interface.
 */
@Environment(EnvType.CLIENT)
@Mixin(class_332.class)
public interface DrawContextAccessor {

    @Accessor("field_44658")
    class_4597.class_4598 getVertexConsumers();

}

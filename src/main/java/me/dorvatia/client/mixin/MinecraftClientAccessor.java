package me.dorvatia.client.mixin;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_310;
import net.minecraft.class_320;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Mutable;
import org.spongepowered.asm.mixin.gen.Accessor;

/**
 * Client-only accessor that lets other code replace the client's session object.
 */
@Environment(EnvType.CLIENT)
@Mixin(class_310.class)
public interface MinecraftClientAccessor {
    /**
     * Mutable is required because field_1726 is final; without it the generated setter could not
     * assign the field.
     */
    @Accessor("field_1726")
    @Mutable
    void setSession(class_320 session);
}

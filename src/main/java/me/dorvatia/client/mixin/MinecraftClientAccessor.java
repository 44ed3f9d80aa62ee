package me.dorvatia.client.mixin;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.client.Minecraft;
import net.minecraft.client.User;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Mutable;
import org.spongepowered.asm.mixin.gen.Accessor;

/**
 * Client-only accessor that lets other code replace the client's session object.
 */
@Environment(EnvType.CLIENT)
@Mixin(Minecraft.class)
public interface MinecraftClientAccessor {
    /**
     * Mutable is required because user is final; without it the generated setter could not
     * assign the field.
     */
    @Accessor("user")
    @Mutable
    void setSession(User session);
}

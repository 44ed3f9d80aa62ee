package me.dorvatia.client.mixin;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.client.Minecraft;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Injects an empty handler at the head of Minecraft.run. It neither cancels nor changes anything,
 * so the game runs exactly as it would without it.
 */
@Environment(EnvType.CLIENT)
@Mixin(Minecraft.class)
public class ExampleClientMixin {


    @Inject(at = @At("HEAD"), method = "run")
    private void init(CallbackInfo info) {
    }
}

package me.dorvatia.client.mixin;

import me.dorvatia.client.GuiState;
import me.dorvatia.client.render.CreativeScreen;
import me.dorvatia.client.render.CreativeScreenINV;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.CreativeModeInventoryScreen;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Intercepts Gui.setScreen so that opening the plain CreativeModeInventoryScreen opens
 * CreativeScreenINV or CreativeScreen instead, chosen by GuiState.lastOpenedWasInventory.
 */
@Environment(EnvType.CLIENT)
@Mixin(Gui.class)
public abstract class CreativeScreenMixin {

    @Inject(method = "setScreen", at = @At("HEAD"), cancellable = true)
    private void dorvatia$redirectCreativeInventory(Screen screen, CallbackInfo ci) {
        // Ensure we match the exact class, not subclasses if any
        if (screen != null && screen.getClass() == CreativeModeInventoryScreen.class) {
            // The nested setScreen calls below pass through this hook again, so the exact-class
            // test must not match the replacement screens or the call would recurse.
            Minecraft client = Minecraft.getInstance();

            // With no player, nothing is cancelled and the requested screen opens as usual.
            if (client.player != null) {
                ci.cancel();
                if (GuiState.lastOpenedWasInventory) {
                    client.gui.setScreen(new CreativeScreenINV(client.player, null));
                } else {
                    client.gui.setScreen(new CreativeScreen(client.player));
                }
            }
        }
    }
}

package me.dorvatia.client.mixin;

import me.dorvatia.client.GuiState;
import me.dorvatia.client.render.CustomCreativeScreen;
import me.dorvatia.client.render.CustomCreativeScreenINV;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_310;
import net.minecraft.class_437;
import net.minecraft.class_481;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Hooks screen opening on the client rather than the creative screen itself.
 */
@Environment(EnvType.CLIENT)
@Mixin(class_310.class)
public abstract class CreativeScreenMixin {

    @Inject(method = "method_1507", at = @At("HEAD"), cancellable = true)
    private void dorvatia$redirectCreativeInventory(class_437 screen, CallbackInfo ci) {
        // Ensure we match the exact class, not subclasses if any
        if (screen != null && ((Object) screen).getClass() == class_481.class) {
            class_310 client = (class_310) (Object) this;

            // With no player, the vanilla screen opens as usual.
            if (client.field_1724 != null) {
                // Cancelled before reopening, so the nested call runs with the custom screen,
                // which fails the exact-class check and does not loop.
                ci.cancel();
                // The flag chooses between the inventory-tab variant and the default creative
                // screen.
                if (GuiState.lastOpenedWasInventory) {
                    client.method_1507(new CustomCreativeScreenINV(client.field_1724, null));
                } else {
                    client.method_1507(new CustomCreativeScreen(client.field_1724));
                }
            }
        }
    }
}

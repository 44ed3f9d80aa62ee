/*
 * Replaces the background and foreground drawing of class_489 screens with CustomFurnaceRenderer,
 * and adjusts layout once method_25426 has finished. The background hook cancels the original
 * every time, and method_2388 is overridden outright, so neither original drawing path runs.
 */
package me.dorvatia.client.mixin;

import me.dorvatia.client.render.CustomFurnaceRenderer;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_10260;
import net.minecraft.class_1661;
import net.minecraft.class_1720;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_489;
import net.minecraft.class_507;
import net.minecraft.class_8029;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Environment(EnvType.CLIENT)
@Mixin(class_489.class)
public abstract class AbstractFurnaceScreenMixin<T extends class_1720> extends class_10260<T> {

    @Shadow
    protected abstract class_8029 method_64509();

    public AbstractFurnaceScreenMixin(T handler, class_507<?> recipeBook, class_1661 playerInventory, class_2561 title) {
        super(handler, recipeBook, playerInventory, title);
    }

    @Inject(method = "method_25426", at = @At("TAIL"))
    protected void onInit(CallbackInfo ci) {
        // Every child that is a class_507 and returns true from method_2605 gets method_2591
        // called on it; other children are left alone.
        method_25396().stream()
                .filter(element -> element instanceof class_507)
                .map(element -> (class_507<?>) element)
                .forEach(widget -> {
                    if (widget.method_2605()) {
                        widget.method_2591();
                    }
                });

        this.method_37067();

        // Assigned last, so it replaces any value set earlier in method_25426 or by method_37067:
        // with field_22789 = 400 and field_2792 = 176 it becomes 112.
        this.field_2776 = (this.field_22789 - this.field_2792) / 2;
    }

    @Inject(method = "method_2389", at = @At("HEAD"), cancellable = true)
    protected void onDrawBackground(class_332 context, float delta, int mouseX, int mouseY, CallbackInfo ci) {
        CustomFurnaceRenderer.draw(context, (class_489<?>) (Object) this, mouseX, mouseY);
        // Cancelled unconditionally, so only the custom drawing appears.
        ci.cancel();
    }

    @Override
    protected void method_2388(class_332 context, int mouseX, int mouseY) {
        CustomFurnaceRenderer.drawForeground(context, (class_489<?>) (Object) this);
    }
}

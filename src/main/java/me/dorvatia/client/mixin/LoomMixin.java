package me.dorvatia.client.mixin;

import me.dorvatia.client.render.CustomLoomRenderer;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1661;
import net.minecraft.class_1726;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_465;
import net.minecraft.class_494;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Replaces the loom screen's drawing and input with CustomLoomRenderer while keeping the vanilla
 * handler and slots.
 */
@Environment(EnvType.CLIENT)
@Mixin(class_494.class)
public abstract class LoomMixin extends class_465<class_1726> {

    public LoomMixin(class_1726 screenHandler, class_1661 playerInventory, class_2561 title) {
        super(screenHandler, playerInventory, title);
    }

    @Inject(method = "method_2389", at = @At("HEAD"), cancellable = true)
    private void dorvatia$drawBackground(class_332 draw, float delta, int mouseX, int mouseY, CallbackInfo ci) {
        // Vanilla background drawing is cancelled so only the custom renderer draws it.
        CustomLoomRenderer.draw(draw, (class_494) (Object) this, mouseX, mouseY);
        ci.cancel();
    }

    @Override
    protected void method_2388(class_332 draw, int mouseX, int mouseY) {
        // Overrides the foreground entirely, so vanilla title and inventory labels are not drawn.
        CustomLoomRenderer.drawForeground(draw, (class_494) (Object) this);
    }

    /**
     * Tooltips are drawn at TAIL so they sit above everything else rendered this frame.
     */
    @Inject(method = "method_25394", at = @At("TAIL"))
    private void dorvatia$render(class_332 draw, int mouseX, int mouseY, float delta, CallbackInfo ci) {
        CustomLoomRenderer.drawTooltip(draw, (class_494) (Object) this, mouseX, mouseY);
    }

    @Inject(method = "method_25402", at = @At("HEAD"), cancellable = true)
    private void dorvatia$mouseClicked(double mouseX, double mouseY, int button, CallbackInfoReturnable<Boolean> cir) {
        // Vanilla handling runs only when the custom renderer does not consume the click.
        if (CustomLoomRenderer.mouseClicked((class_494) (Object) this, mouseX, mouseY, button)) {
            cir.setReturnValue(true);
        }
    }

    @Inject(method = "method_25403", at = @At("HEAD"), cancellable = true)
    private void dorvatia$mouseDragged(double mouseX, double mouseY, int button, double deltaX, double deltaY, CallbackInfoReturnable<Boolean> cir) {
        if (CustomLoomRenderer.mouseDragged((class_494) (Object) this, mouseX, mouseY, button)) {
            cir.setReturnValue(true);
        }
    }

    @Override
    public boolean method_25406(double mouseX, double mouseY, int button) {
        // Release is always passed on after notifying the renderer, so drags end even when vanilla
        // also handles it.
        CustomLoomRenderer.mouseReleased(button);
        return super.method_25406(mouseX, mouseY, button);
    }

    @Inject(method = "method_25401", at = @At("HEAD"), cancellable = true)
    private void dorvatia$mouseScrolled(double mouseX, double mouseY, double horizontalAmount, double verticalAmount, CallbackInfoReturnable<Boolean> cir) {
        // Only vertical scroll is forwarded.
        if (CustomLoomRenderer.mouseScrolled((class_494) (Object) this, mouseX, mouseY, verticalAmount)) {
            cir.setReturnValue(true);
        }
    }
}

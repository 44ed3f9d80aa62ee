/*
 * Hands drawing and mouse input of the loom screen to CustomLoomRenderer. The background hook
 * cancels the screen's own background, and extractLabels is replaced outright. The tooltip is
 * drawn at the tail of extractRenderState, after the screen's own render state. Click, drag and
 * scroll ask the renderer first and consume the event only when it returns true; every release
 * reaches both the renderer and the superclass.
 */
package me.dorvatia.client.mixin;

import me.dorvatia.client.render.CustomLoomRenderer;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.gui.screens.inventory.LoomScreen;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.LoomMenu;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Environment(EnvType.CLIENT)
@Mixin(LoomScreen.class)
public abstract class LoomMixin extends AbstractContainerScreen<LoomMenu> {

    /**
     * Java needs this constructor because the mixin extends AbstractContainerScreen; it only
     * forwards to super.
     */
    public LoomMixin(LoomMenu screenHandler, Inventory playerInventory, Component title) {
        super(screenHandler, playerInventory, title);
    }

    @Inject(method = "extractBackground", at = @At("HEAD"), cancellable = true)
    private void dorvatia$drawBackground(GuiGraphicsExtractor draw, int mouseX, int mouseY, float delta, CallbackInfo ci) {
        // Cancelling after the custom draw means the loom screen's own extractBackground body
        // never runs.
        CustomLoomRenderer.draw(draw, (LoomScreen) (Object) this, mouseX, mouseY);
        ci.cancel();
    }

    /**
     * There is no super call, so labels come only from drawForeground.
     */
    @Override
    protected void extractLabels(GuiGraphicsExtractor draw, int mouseX, int mouseY) {
        CustomLoomRenderer.drawForeground(draw, (LoomScreen) (Object) this);
    }

    @Inject(method = "extractRenderState", at = @At("TAIL"))
    private void dorvatia$render(GuiGraphicsExtractor draw, int mouseX, int mouseY, float delta, CallbackInfo ci) {
        CustomLoomRenderer.drawTooltip(draw, (LoomScreen) (Object) this, mouseX, mouseY);
    }

    @Inject(method = "mouseClicked", at = @At("HEAD"), cancellable = true)
    private void dorvatia$mouseClicked(MouseButtonEvent event, boolean doubleClick, CallbackInfoReturnable<Boolean> cir) {
        double mouseX = event.x(), mouseY = event.y();
        int button = event.button();
        // On a false result the return value stays unset and the screen's own handler runs.
        if (CustomLoomRenderer.mouseClicked((LoomScreen) (Object) this, mouseX, mouseY, button)) {
            cir.setReturnValue(true);
        }
    }

    @Inject(method = "mouseDragged", at = @At("HEAD"), cancellable = true)
    private void dorvatia$mouseDragged(MouseButtonEvent event, double deltaX, double deltaY, CallbackInfoReturnable<Boolean> cir) {
        double mouseX = event.x(), mouseY = event.y();
        int button = event.button();
        if (CustomLoomRenderer.mouseDragged((LoomScreen) (Object) this, mouseX, mouseY, button)) {
            cir.setReturnValue(true);
        }
    }

    @Override
    public boolean mouseReleased(MouseButtonEvent event) {
        int button = event.button();
        // Every release, whatever the button, goes to the renderer before the superclass handles
        // it, and it is never consumed here.
        CustomLoomRenderer.mouseReleased(button);
        return super.mouseReleased(event);
    }

    @Inject(method = "mouseScrolled", at = @At("HEAD"), cancellable = true)
    private void dorvatia$mouseScrolled(double mouseX, double mouseY, double horizontalAmount, double verticalAmount, CallbackInfoReturnable<Boolean> cir) {
        // Only the vertical amount is passed on; horizontal scrolling plays no part in this hook.
        if (CustomLoomRenderer.mouseScrolled((LoomScreen) (Object) this, mouseX, mouseY, verticalAmount)) {
            cir.setReturnValue(true);
        }
    }
}

/*
 * Restyles furnace-type screens. After init it strips every ImageButton child, the background
 * extraction is cancelled in favour of FurnaceRenderer.draw, and labels come from
 * FurnaceRenderer.drawForeground. Extending the container screen gives direct access to children,
 * removeWidget and the label override.
 */
package me.dorvatia.client.mixin;

import java.util.ArrayList;
import java.util.List;

import me.dorvatia.client.render.FurnaceRenderer;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.ImageButton;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.gui.screens.inventory.AbstractFurnaceScreen;
import net.minecraft.world.inventory.AbstractFurnaceMenu;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

// Drops the furnace image buttons and draws the new modern bg.
@Mixin(AbstractFurnaceScreen.class)
public abstract class FurnaceScreenMixin extends AbstractContainerScreen<AbstractFurnaceMenu> {

    /**
     * This constructor only satisfies the compiler, since the superclass constructor takes
     * arguments; it does not set up a real screen.
     */
    private FurnaceScreenMixin() {
        super(null, null, null);
    }

    @Inject(method = "init", at = @At("TAIL"))
    private void freshgui$onInit(CallbackInfo ci) {
        // Matches are collected first and removed in a second loop, because removing inside the
        // first loop would change the list being walked.
        List<GuiEventListener> toRemove = new ArrayList<>();
        for (GuiEventListener child : this.children()) {
            if (child instanceof ImageButton) {
                toRemove.add(child);
            }
        }
        for (GuiEventListener widget : toRemove) {
            this.removeWidget(widget);
        }
    }

    @Inject(method = "extractBackground", at = @At("HEAD"), cancellable = true)
    private void freshgui$background(GuiGraphicsExtractor ctx, int mouseX, int mouseY, float partialTick, CallbackInfo ci) {
        FurnaceRenderer.draw(ctx, this, mouseX, mouseY);
        ci.cancel();
    }

    /**
     * This replaces the default labels entirely, and the mouse position is unused.
     */
    @Override
    protected void extractLabels(GuiGraphicsExtractor ctx, int mouseX, int mouseY) {
        FurnaceRenderer.drawForeground(ctx, this);
    }
}

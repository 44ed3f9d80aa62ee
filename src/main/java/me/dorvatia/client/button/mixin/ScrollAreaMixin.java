/*
 * Replaces scrollbar drawing for scroll areas. The head injection cancels the original at once,
 * then draws nothing unless the area is scrollable. Bar position and size come from the shadowed
 * geometry methods of the target class. The shadowed scrolling flag, together with whether the
 * mouse is over the bar, chooses the scroller's brightness and the cursor that is requested.
 */
package me.dorvatia.client.button.mixin;

import com.mojang.blaze3d.platform.cursor.CursorTypes;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.AbstractScrollArea;
import net.minecraft.client.gui.components.AbstractWidget;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Slim scrollbars for every scroll area: a faint track, with the scroller
 * brightening on hover or drag.
 */
@Mixin(AbstractScrollArea.class)
public abstract class ScrollAreaMixin extends AbstractWidget {
    @Shadow private boolean scrolling;

    @Shadow protected abstract int scrollBarX();
    @Shadow protected abstract int scrollerHeight();
    @Shadow public abstract int scrollBarY();
    @Shadow public abstract int scrollbarWidth();
    @Shadow protected abstract boolean scrollable();
    @Shadow protected abstract boolean isOverScrollbar(double mouseX, double mouseY);

    private ScrollAreaMixin() {
        super(0, 0, 0, 0, null);
    }

    @Inject(method = "extractScrollbar", at = @At("HEAD"), cancellable = true)
    private void freshgui$scrollbar(GuiGraphicsExtractor graphics, int mouseX, int mouseY, CallbackInfo ci) {
        // Cancelling before any check means every return below, including the non-scrollable case,
        // leaves the original scrollbar undrawn.
        ci.cancel();
        if (!scrollable()) {
            return;
        }
        // The track and the scroller both use this x and the width from scrollbarWidth, so they
        // share one column, and the scroller is drawn over the track.
        int barX = scrollBarX();
        int barW = scrollbarWidth();
        boolean over = isOverScrollbar(mouseX, mouseY);
        // track: a barely-there vertical strip
        graphics.fill(barX, getY(), barX + barW, getY() + getHeight(), 0x14FFFFFF);
        // scroller: faint at rest, bright while hovered or dragged
        graphics.fill(barX, scrollBarY(), barX + barW, scrollBarY() + scrollerHeight(),
                (over || scrolling) ? 0x59FFFFFF : 0x40FFFFFF);
        // The cursor is only requested while the mouse is over the bar: a vertical-resize cursor
        // while dragging, a pointing hand otherwise.
        if (over) {
            graphics.requestCursor(scrolling ? CursorTypes.RESIZE_NS : CursorTypes.POINTING_HAND);
        }
    }
}

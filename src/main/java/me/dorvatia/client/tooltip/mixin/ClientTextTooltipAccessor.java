/*
 * Mixin generates this getter for the private text field of ClientTextTooltip; the name given in
 * @Accessor must match that field.
 */
package me.dorvatia.client.tooltip.mixin;

import net.minecraft.client.gui.screens.inventory.tooltip.ClientTextTooltip;
import net.minecraft.util.FormattedCharSequence;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

/** The text of a tooltip line, so TooltipRenderer can draw it without its shadow. */
@Mixin(ClientTextTooltip.class)
public interface ClientTextTooltipAccessor {
    @Accessor("text")
    FormattedCharSequence freshgui$getText();
}

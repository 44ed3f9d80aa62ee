/*
 * Exposes EditBox's private selection, scroll position and suggestion fields, plus its text
 * formatting method, for code outside the class.
 */
package me.dorvatia.client.chat.mixin;

import net.minecraft.client.gui.components.EditBox;
import net.minecraft.util.FormattedCharSequence;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;
import org.spongepowered.asm.mixin.gen.Invoker;

@Mixin(EditBox.class)
public interface EditBoxAccessor {
	@Accessor("highlightPos")
	int freshgui$highlightPos();

	@Accessor("displayPos")
	int freshgui$displayPos();

	@Accessor("suggestion")
	String freshgui$suggestion();

	/**
	 * Runs the box's own formatting for a piece of text at a given offset.
	 */
	@Invoker("applyFormat")
	FormattedCharSequence freshgui$applyFormat(String text, int offset);
}

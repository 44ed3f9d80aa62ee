/*
 * Exposes the chat component's private message lists and scroll offset as getters and a setter,
 * for use by the other chat mixins.
 */
package me.dorvatia.client.chat.mixin;

import java.util.List;

import net.minecraft.client.gui.components.ChatComponent;
import net.minecraft.client.multiplayer.chat.GuiMessage;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(ChatComponent.class)
public interface ChatComponentAccessor {
	@Accessor("trimmedMessages")
	List<GuiMessage.Line> freshgui$trimmedMessages();

	@Accessor("allMessages")
	List<GuiMessage> freshgui$allMessages();

	@Accessor("chatScrollbarPos")
	int freshgui$chatScrollbarPos();

	/**
	 * Writes the raw field, so callers must keep the value in range themselves.
	 */
	@Accessor("chatScrollbarPos")
	void freshgui$setChatScrollbarPos(int value);
}

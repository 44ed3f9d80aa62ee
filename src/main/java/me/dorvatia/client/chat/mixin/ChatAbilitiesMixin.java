/*
 * Replaces the game's chat-ability computation at its start and returns abilities built from the
 * chat visibility option alone. Because the callback is cancelled, the original method body never
 * runs.
 */
package me.dorvatia.client.chat.mixin;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.chat.ChatAbilities;
import net.minecraft.client.multiplayer.chat.ChatRestriction;
import net.minecraft.world.entity.player.ChatVisiblity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(Minecraft.class)
public abstract class ChatAbilitiesMixin {
	@Inject(method = "computeChatAbilities", at = @At("HEAD"), cancellable = true)
	private void freshgui$optionsOnly(CallbackInfoReturnable<ChatAbilities> cir) {
		ChatAbilities.Builder builder = new ChatAbilities.Builder();
		ChatVisiblity visibility = ((Minecraft) (Object) this).options.chatVisibility().get();
		if (visibility == ChatVisiblity.HIDDEN) {
			builder.addRestriction(ChatRestriction.CHAT_AND_COMMANDS_DISABLED_BY_OPTIONS);
		} else if (visibility == ChatVisiblity.SYSTEM) {
			builder.addRestriction(ChatRestriction.CHAT_DISABLED_BY_OPTIONS);
		}
		// HIDDEN blocks both chat and commands, and SYSTEM blocks only chat. Any other visibility
		// returns a builder with no restrictions.
		cir.setReturnValue(builder.build());
	}
}

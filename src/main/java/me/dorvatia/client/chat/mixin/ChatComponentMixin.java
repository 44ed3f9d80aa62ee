/*
 * Takes over chat rendering and click capture by cancelling both methods and forwarding them to
 * ChatRenderer. It rewraps each incoming message, first passing it through Mentions and prefixing
 * system-tagged lines with a blue marker. It lifts the 100-entry caps on stored messages and
 * display lines. It also keeps a fractional scroll position, animated toward chatScrollbarPos each
 * frame through freshgui$animatePos. The injections around addMessageToDisplayQueue shift that
 * position by however much the add moved the real offset. Resets and scrollbar drags snap it
 * straight to the target.
 */
package me.dorvatia.client.chat.mixin;

import java.util.List;

import me.dorvatia.client.chat.ChatRenderer;
import me.dorvatia.client.chat.Mentions;
import me.dorvatia.client.chat.SmoothChatScroll;

import net.minecraft.client.gui.ActiveTextCollector;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.ChatComponent;
import net.minecraft.client.gui.components.ComponentRenderUtils;
import net.minecraft.client.multiplayer.chat.GuiMessage;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.network.chat.TextColor;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.util.Util;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Constant;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyConstant;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(ChatComponent.class)
public abstract class ChatComponentMixin implements SmoothChatScroll {
	@Shadow
	private int chatScrollbarPos;

	/**
	 * Animated scroll offset in lines. It is fractional while easing and equals chatScrollbarPos
	 * once it settles.
	 */
	@Unique
	private double freshgui$smooth;
	/**
	 * A value of -1 means no frame has been animated yet, so the first step assumes a 16 ms frame.
	 */
	@Unique
	private long freshgui$lastFrameMs = -1L;
	@Unique
	private int freshgui$posBeforeAdd;

	@Inject(method = "extractRenderState(Lnet/minecraft/client/gui/GuiGraphicsExtractor;Lnet/minecraft/client/gui/Font;IIILnet/minecraft/client/gui/components/ChatComponent$DisplayMode;Z)V", at = @At("HEAD"), cancellable = true)
	private void freshgui$render(GuiGraphicsExtractor graphics, Font font, int ticks, int mouseX, int mouseY, ChatComponent.DisplayMode displayMode, boolean changeCursorOnInsertions, CallbackInfo ci) {
		// Cancelling at HEAD means the vanilla drawing never runs. All chat drawing comes from
		// ChatRenderer.render.
		ci.cancel();
		ChatRenderer.render((ChatComponent) (Object) this, graphics, font, ticks, mouseX, mouseY, displayMode, changeCursorOnInsertions);
	}

	@Inject(method = "captureClickableText", at = @At("HEAD"), cancellable = true)
	private void freshgui$capture(ActiveTextCollector collector, int screenHeight, int ticks, ChatComponent.DisplayMode displayMode, CallbackInfo ci) {
		ci.cancel();
		ChatRenderer.capture((ChatComponent) (Object) this, collector, screenHeight, ticks, displayMode);
	}

	@Redirect(
			method = "addMessageToDisplayQueue",
			at = @At(value = "INVOKE", target = "Lnet/minecraft/client/multiplayer/chat/GuiMessage;splitLines(Lnet/minecraft/client/gui/Font;I)Ljava/util/List;")
	)
	private List<FormattedCharSequence> freshgui$wrap(GuiMessage message, Font font, int width) {
		Component component = Mentions.transform(message.content());
		// System messages get a "› " prefix in the colour 0xAACCFF, placed before the
		// mention-transformed content.
		if (ChatRenderer.isSystem(message.tag())) {
			component = Component.empty()
					.append(Component.literal("› ").withStyle(Style.EMPTY.withColor(TextColor.fromRgb(0xAACCFF))))
					.append(component);
		}
		// Wraps at 6 pixels wider than the width the caller computed, so each wrapped line holds a
		// few more characters.
		return ComponentRenderUtils.wrapComponents(component, width + 6, font);
	}

	/**
	 * Replaces the literal 100 with Integer.MAX_VALUE, so wrapped lines are never trimmed by
	 * count.
	 */
	@ModifyConstant(method = "addMessageToDisplayQueue", constant = @Constant(intValue = 100))
	private int freshgui$unlimitedLines(int limit) {
		return Integer.MAX_VALUE;
	}

	@ModifyConstant(method = "addMessageToQueue", constant = @Constant(intValue = 100))
	private int freshgui$unlimitedMessages(int limit) {
		return Integer.MAX_VALUE;
	}

	@Inject(method = "addMessageToDisplayQueue", at = @At("HEAD"))
	private void freshgui$beforeAdd(GuiMessage message, CallbackInfo ci) {
		// Records the offset before the add so freshgui$afterAdd can measure how far the add moved
		// it.
		this.freshgui$posBeforeAdd = this.chatScrollbarPos;
	}

	@Inject(method = "addMessageToDisplayQueue", at = @At("TAIL"))
	private void freshgui$afterAdd(GuiMessage message, CallbackInfo ci) {
		// Adds the same delta to the smooth value. The gap between the animation and its target
		// therefore stays unchanged, and new lines arriving while scrolled up start no animation.
		this.freshgui$smooth += (this.chatScrollbarPos - this.freshgui$posBeforeAdd);
	}

	@Inject(method = "resetChatScroll", at = @At("TAIL"))
	private void freshgui$snapOnReset(CallbackInfo ci) {
		this.freshgui$snap();
	}

	@Override
	public double freshgui$smoothPos() {
		return this.freshgui$smooth;
	}

	@Override
	public double freshgui$animatePos() {
		long now = Util.getMillis();
		// The frame time is capped at 100 ms, so a long stall does not produce one giant step.
		long dt = this.freshgui$lastFrameMs < 0 ? 16 : Math.min(now - this.freshgui$lastFrameMs, 100);
		this.freshgui$lastFrameMs = now;
		double target = this.chatScrollbarPos;
		// Exponential easing with a 60 ms time constant. With dt = 16 the factor is 1 − e^(−0.267)
		// ≈ 0.234, so moving from 0 toward 10 reaches about 2.34 after one frame. With dt = 100
		// the factor is about 0.81.
		this.freshgui$smooth += (target - this.freshgui$smooth) * (1.0 - Math.exp(-dt / 60.0));
		// Snaps the last 0.01 of a line so the value settles exactly on the integer target instead
		// of approaching it forever.
		if (Math.abs(target - this.freshgui$smooth) < 0.01) {
			this.freshgui$smooth = target;
		}
		return this.freshgui$smooth;
	}

	@Override
	public void freshgui$snap() {
		this.freshgui$smooth = this.chatScrollbarPos;
	}
}

/*
 * Restyles the chat screen. init swaps the vanilla input box for a borderless ChatTextField and
 * builds the ChatSuggestions and EmojiPicker helpers. It then adds four pill buttons: emoji,
 * scoreboard reset, word completion and clear chat. Rendering is replaced by a fixed order: the
 * input bar, the chat, the screen's widgets, the suggestions, and finally the emoji picker on its
 * own stratum. Keys, clicks and scrolling go first to the picker, then to the suggestions, then to
 * the extra handlers here; anything left unhandled reaches vanilla. Scrollbar dragging spans
 * mouseClicked, mouseDragged and mouseReleased through the draggingScrollbar flag and the grab
 * offset.
 */
package me.dorvatia.client.chat.mixin;

import me.dorvatia.client.book.EmojiPicker;
import me.dorvatia.client.chat.ChatConfig;
import me.dorvatia.client.chat.ChatInputBar;
import me.dorvatia.client.chat.ChatRenderer;
import me.dorvatia.client.chat.ChatShortcuts;
import me.dorvatia.client.chat.ChatSuggestions;
import me.dorvatia.client.chat.ChatTextField;
import me.dorvatia.client.chat.ClearPillButton;
import me.dorvatia.client.chat.SmileyPillButton;
import me.dorvatia.client.chat.SmoothChatScroll;
import me.dorvatia.client.chat.WordPillButton;
import me.dorvatia.client.scoreboard.ScoreboardConfig;
import me.dorvatia.client.scoreboard.ScoreboardResetPillButton;
import me.dorvatia.client.scoreboard.SidebarRenderer;

import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.ChatComponent;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.ChatScreen;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.client.multiplayer.chat.ChatAbilities;
import net.minecraft.client.multiplayer.chat.GuiMessage;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.util.FormattedCharSequence;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(ChatScreen.class)
public abstract class ChatScreenMixin extends Screen {
	@Shadow
	protected EditBox input;

	@Shadow
	protected boolean isDraft;

	@Shadow
	private ChatComponent.DisplayMode displayMode;

	@Unique
	private EmojiPicker freshgui$emoji;

	@Unique
	private ChatSuggestions freshgui$suggestions;

	/**
	 * True from a left press on the chat scrollbar until the next mouse release.
	 */
	@Unique
	private boolean freshgui$draggingScrollbar;

	/**
	 * Distance from the thumb's top edge to the cursor. Keeping it during a drag stops the thumb
	 * from jumping under the cursor.
	 */
	@Unique
	private double freshgui$scrollbarGrab;

	private ChatScreenMixin() {
		super(null);
	}

	@Inject(method = "init", at = @At("TAIL"))
	private void freshgui$restyle(CallbackInfo ci) {
		// The old box is removed before input is reassigned, so only the new field receives events
		// and draws.
		this.removeWidget(this.input);
		ChatTextField field = new ChatTextField(
				this.font,
				ChatInputBar.inputX(),
				ChatInputBar.inputY(this.height),
				ChatInputBar.inputWidth(this.width),
				12,
				Component.translatable("chat.editBox")
		);
		field.setMaxLength(256);
		field.setBordered(false);
		field.setTextColor(0xFFE6E6E6);
		field.setTextShadow(false);
		field.setCanLoseFocus(false);
		// Carries over any text already in the old box, so a draft survives the swap.
		field.setValue(this.input.getValue());
		// Draws the whole text gray and italic only while isDraft is set. The responder clears
		// isDraft on the first edit.
		field.addFormatter((text, offset) -> this.isDraft
				? FormattedCharSequence.forward(text, Style.EMPTY.withColor(ChatFormatting.GRAY).withItalic(true))
				: null);
		// Reassigning the shadowed field makes vanilla methods that read input use the new field.
		this.input = field;
		this.addRenderableWidget(field);
		this.freshgui$suggestions = new ChatSuggestions(this.minecraft, this, field, this.font);
		// Reads the player's abilities directly, so a player must exist whenever init runs.
		ChatAbilities abilities = this.minecraft.player.chatAbilities();
		this.freshgui$suggestions.setRestrictions(abilities.canSendMessages(), abilities.canSendCommands());
		// Every edit re-enables suggestions, refreshes them and ends draft mode.
		field.setResponder(value -> {
			this.freshgui$suggestions.setAllowSuggestions(true);
			this.freshgui$suggestions.updateCommandInfo();
			this.isDraft = false;
		});
		this.freshgui$suggestions.updateCommandInfo();
		// The picker is created once and reused when init runs again. Later runs only hide it.
		if (this.freshgui$emoji == null) {
			// Inserts into this.input, which at this point refers to the new field.
			this.freshgui$emoji = new EmojiPicker(s -> this.input.insertText(s));
		} else {
			this.freshgui$emoji.hide();
		}
		this.addRenderableWidget(new SmileyPillButton(
				ChatInputBar.pillX(this.width),
				ChatInputBar.pillY(),
				12,
				this::freshgui$toggleEmoji
		).withActiveState(() -> this.freshgui$emoji.isVisible()));
		this.addRenderableWidget(new ScoreboardResetPillButton(
				ChatInputBar.scoreboardPillX(this.width),
				ChatInputBar.pillY(),
				12,
				ScoreboardConfig::reset
		));
		this.addRenderableWidget(new WordPillButton(
				ChatInputBar.wordPillX(this.width),
				ChatInputBar.pillY(),
				12,
				this::freshgui$toggleWordCompletion
		).withActiveState(ChatConfig::wordCompletion));
		this.addRenderableWidget(new ClearPillButton(
				ChatInputBar.clearPillX(this.width),
				ChatInputBar.pillY(),
				12,
				() -> this.minecraft.gui.hud.getChat().clearMessages(false)
		));
	}

	@Unique
	private void freshgui$toggleEmoji() {
		// Right-aligns the picker 4 pixels from the screen edge and places it 3 pixels below the
		// 12-pixel-tall pills. On a 400-wide screen with a 150-wide picker, x is 246.
		int x = this.width - 4 - this.freshgui$emoji.width();
		this.freshgui$emoji.toggle(x, ChatInputBar.pillY() + 12 + 3);
	}

	@Unique
	private void freshgui$toggleWordCompletion() {
		ChatConfig.toggleWordCompletion();
		this.freshgui$suggestions.updateCommandInfo();
	}

	@Inject(method = "extractRenderState", at = @At("HEAD"), cancellable = true)
	private void freshgui$render(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick, CallbackInfo ci) {
		// Vanilla drawing is skipped entirely. Later steps draw over earlier ones, so the picker
		// is drawn last to sit above everything else.
		ci.cancel();
		ChatInputBar.draw(graphics, this.font, this.width, this.height, this.input.getValue());
		this.minecraft.gui.hud.getChat().extractRenderState(
				graphics,
				this.font,
				this.minecraft.gui.hud.getGuiTicks(),
				mouseX,
				mouseY,
				this.displayMode,
				this.minecraft.hasShiftDown()
		);
		// Screen's own pass draws the widgets added in init, including the field and the pills.
		super.extractRenderState(graphics, mouseX, mouseY, partialTick);
		this.freshgui$suggestions.extractRenderState(graphics, mouseX, mouseY);
		if (this.freshgui$emoji.isVisible()) {
			graphics.nextStratum();
			this.freshgui$emoji.render(graphics, mouseX, mouseY);
		}
	}

	@Inject(method = "keyPressed", at = @At("HEAD"), cancellable = true)
	private void freshgui$keys(KeyEvent event, CallbackInfoReturnable<Boolean> cir) {
		// Until init has created both helpers, keys go to vanilla unchanged.
		if (this.freshgui$emoji == null || this.freshgui$suggestions == null) {
			return;
		}
		// Escape closes an open picker and is consumed, so the first Escape does not close the
		// screen.
		if (event.isEscape() && this.freshgui$emoji.isVisible()) {
			this.freshgui$emoji.hide();
			cir.setReturnValue(true);
			return;
		}
		if (this.freshgui$suggestions.keyPressed(event)) {
			cir.setReturnValue(true);
			return;
		}
		// Enter is swallowed whenever the suggestions report that the input is not allowed, so
		// vanilla never sends it.
		if (event.isConfirmation() && !this.freshgui$suggestions.hasAllowedInput()) {
			cir.setReturnValue(true);
			return;
		}
		if (ChatShortcuts.matches(ChatShortcuts.Action.EMOJI, event)) {
			this.freshgui$toggleEmoji();
			cir.setReturnValue(true);
		} else if (ChatShortcuts.matches(ChatShortcuts.Action.WORD_COMPLETE, event)) {
			this.freshgui$toggleWordCompletion();
			cir.setReturnValue(true);
		}
	}

	/**
	 * Runs at TAIL, after the history text has been set and the responder has re-enabled
	 * suggestions, so that recalled history shows no suggestions.
	 */
	@Inject(method = "moveInHistory", at = @At("TAIL"))
	private void freshgui$quietHistory(int direction, CallbackInfo ci) {
		if (this.freshgui$suggestions != null) {
			this.freshgui$suggestions.setAllowSuggestions(false);
		}
	}

	@Inject(method = "mouseClicked", at = @At("HEAD"), cancellable = true)
	private void freshgui$click(MouseButtonEvent event, boolean doubleClick, CallbackInfoReturnable<Boolean> cir) {
		// Priority is picker, then suggestions, then right-click copy or left-click scrollbar and
		// sidebar. Anything unhandled falls through to vanilla.
		if (this.freshgui$emoji != null && this.freshgui$emoji.mouseClicked(event.x(), event.y())) {
			cir.setReturnValue(true);
		} else if (this.freshgui$suggestions != null && this.freshgui$suggestions.mouseClicked(event)) {
			cir.setReturnValue(true);
		} else if (event.button() == 1) {
			GuiMessage message = ChatRenderer.messageAt(this.minecraft.gui.hud.getChat(), this.height, event.x(), event.y());
			if (message != null) {
				// Copies the message's plain string without styling.
				this.minecraft.keyboardHandler.setClipboard(message.content().getString());
				ChatRenderer.flashCopied(message);
				cir.setReturnValue(true);
			}
		} else if (event.button() == 0) {
			ChatComponent chat = this.minecraft.gui.hud.getChat();
			ChatRenderer.ScrollbarGeom geom = ChatRenderer.scrollbarGeom(chat, this.height);
			if (geom != null && geom.contains(event.x(), event.y())) {
				if (geom.onThumb(event.y())) {
					// Pressing on the thumb keeps the cursor's offset into it. With thumbTop 110
					// and a click at y = 120 the grab is 10, so dragging to y = 150 puts the thumb
					// top at 140.
					this.freshgui$scrollbarGrab = event.y() - geom.thumbTop();
				} else {
					// Pressing on the track centres the thumb on the cursor and jumps there at
					// once.
					this.freshgui$scrollbarGrab = geom.thumbH() / 2.0;
					this.freshgui$applyScrollbarPos(chat, geom.posForThumbTop(event.y() - this.freshgui$scrollbarGrab));
				}
				this.freshgui$draggingScrollbar = true;
				cir.setReturnValue(true);
			} else if (SidebarRenderer.mouseClicked(event.x(), event.y())) {
				cir.setReturnValue(true);
			}
		}
	}

	@Override
	public boolean mouseDragged(MouseButtonEvent event, double dx, double dy) {
		// The drag follows the cursor whichever button is held. It ends only in mouseReleased.
		if (this.freshgui$draggingScrollbar) {
			ChatComponent chat = this.minecraft.gui.hud.getChat();
			ChatRenderer.ScrollbarGeom geom = ChatRenderer.scrollbarGeom(chat, this.height);
			if (geom != null) {
				this.freshgui$applyScrollbarPos(chat, geom.posForThumbTop(event.y() - this.freshgui$scrollbarGrab));
			}
			return true;
		}
		if (SidebarRenderer.mouseDragged(event.x(), event.y())) {
			return true;
		}
		return super.mouseDragged(event, dx, dy);
	}

	@Override
	public boolean mouseReleased(MouseButtonEvent event) {
		if (this.freshgui$draggingScrollbar) {
			this.freshgui$draggingScrollbar = false;
			return true;
		}
		if (SidebarRenderer.mouseReleased()) {
			return true;
		}
		return super.mouseReleased(event);
	}

	@Unique
	private void freshgui$applyScrollbarPos(ChatComponent chat, int pos) {
		((ChatComponentAccessor) chat).freshgui$setChatScrollbarPos(pos);
		((SmoothChatScroll) chat).freshgui$snap();
	}

	@Inject(method = "mouseScrolled", at = @At("HEAD"), cancellable = true)
	private void freshgui$scroll(double mouseX, double mouseY, double scrollX, double scrollY, CallbackInfoReturnable<Boolean> cir) {
		// Scrolling goes to the picker first, then to the suggestions. Otherwise it falls through
		// to vanilla chat scrolling.
		if (this.freshgui$emoji != null && this.freshgui$emoji.mouseScrolled(mouseX, mouseY, scrollY)) {
			cir.setReturnValue(true);
		} else if (this.freshgui$suggestions != null && this.freshgui$suggestions.mouseScrolled(scrollY)) {
			cir.setReturnValue(true);
		}
	}
}

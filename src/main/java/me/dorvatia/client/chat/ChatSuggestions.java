/*
 * Keeps the suggestion and usage state for one chat EditBox. updateCommandInfo rebuilds it after
 * each edit; keyPressed, mouseClicked and mouseScrolled move through it; extractRenderState draws
 * it. The replaced span, start to end, is set by candidates and then reused by ghost, apply and
 * listBox. A Tab press inserts a suggestion through apply, with the applying flag set, so the edit
 * does not rebuild the list that Tab is cycling through. The constructor also installs a formatter
 * that colours the command name on every render of the box.
 */
package me.dorvatia.client.chat;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import com.mojang.brigadier.tree.CommandNode;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.client.multiplayer.ClientSuggestionProvider;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.network.chat.TextColor;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.util.Mth;

/**
 * Suggestions for the chat box: the server's command names and, after a command, the names of the
 * players online; for plain text, word completions from WordBank while word completion is on (the
 * players' names on Tab otherwise). The first suggestion shows as ghost text after the caret, the
 * list above the bar; Tab puts the selected one in and cycles on. It also colours the command name
 * and says, above the bar, what the chat options do not allow or which command is unknown.
 */
public class ChatSuggestions {
	/**
	 * At most 10 rows show at once; more are reached by scrolling.
	 */
	private static final int MAX_ROWS = 10;
	private static final int ROW_H = 12;
	/**
	 * Plain words shorter than 2 characters get no WordBank completions.
	 */
	private static final int MIN_WORD = 2;

	private final Minecraft mc;
	private final Screen screen;
	private final EditBox input;
	private final Font font;
	private boolean messagesAllowed = true;
	private boolean commandsAllowed = true;
	/**
	 * Starts false, so nothing shows until setAllowSuggestions(true).
	 */
	private boolean allowSuggestions;
	/**
	 * Set while a suggestion is being put in, so the edit it makes keeps the list for cycling.
	 */
	private boolean applying;
	private List<String> items = List.of();
	/**
	 * True only while the list is open and has at least one item.
	 */
	private boolean shown;
	/**
	 * Set once Tab has inserted a suggestion; while it is set, no ghost text is shown and further
	 * Tabs move to the next item.
	 */
	private boolean cycled;
	private int selected;
	/**
	 * Index of the first item in the visible rows.
	 */
	private int scroll;
	/**
	 * The span of the text the suggestions replace: the word at the caret.
	 */
	private int start;
	/**
	 * End of the span, exclusive. After an insert it is moved to the end of the inserted item.
	 */
	private int end;
	/**
	 * Red messages drawn above the bar when the list is closed.
	 */
	private List<Component> usage = List.of();

	public ChatSuggestions(Minecraft mc, Screen screen, EditBox input, Font font) {
		this.mc = mc;
		this.screen = screen;
		this.input = input;
		this.font = font;
		input.addFormatter(this::format);
	}

	public void setRestrictions(boolean messagesAllowed, boolean commandsAllowed) {
		this.messagesAllowed = messagesAllowed;
		this.commandsAllowed = commandsAllowed;
	}

	/**
	 * Off, the list and ghost text go away until the next edit turns them back on.
	 */
	public void setAllowSuggestions(boolean allow) {
		this.allowSuggestions = allow;
		if (!allow) {
			this.hide();
		}
	}

	/**
	 * Whether Enter may send the text: a command when commands are allowed, else a message when
	 * messages are; blank text sends nothing, so Enter only closes the chat.
	 */
	public boolean hasAllowedInput() {
		String value = this.input.getValue();
		// Example: "/tp" with commands off gives false, while "   " always gives true.
		return value.isBlank() || (value.startsWith("/") ? this.commandsAllowed : this.messagesAllowed);
	}

	private void hide() {
		this.shown = false;
		this.input.setSuggestion(null);
	}

	/**
	 * Works out the suggestions and messages for the text as it now is.
	 */
	public void updateCommandInfo() {
		// Edits made by apply land here too; returning early keeps items and the selection intact.
		if (this.applying) {
			return;
		}
		this.hide();
		this.items = List.of();
		this.usage = List.of();
		String value = this.input.getValue();
		boolean command = value.startsWith("/");
		// The ternary binds last, so with messages off, empty text shows no warning.
		if (command ? !this.commandsAllowed : !this.messagesAllowed && !value.isEmpty()) {
			this.usage = List.of(Component.literal(command ? "Commands are off in the chat options"
					: "Chat messages are off in the chat options").withStyle(ChatFormatting.RED));
			return;
		}
		// A command is called unknown only after a space, so a name that is still being typed is
		// not flagged.
		if (command && value.indexOf(' ') > 0 && this.command(value) == null) {
			this.usage = List.of(Component.literal("Unknown command: " + this.commandName(value)).withStyle(ChatFormatting.RED));
		}
		// The list is worked out even when suggestions are off, but it is only shown when they are
		// on.
		this.items = this.candidates(false);
		if (this.allowSuggestions) {
			this.show();
		}
	}

	/**
	 * Suggestions for the word at the caret. Plain text gets the players' names only when asked
	 * with Tab, or when the word is too short for word completion.
	 */
	private List<String> candidates(boolean tab) {
		String value = this.input.getValue();
		int cursor = this.input.getCursorPosition();
		boolean command = value.startsWith("/");
		// Example: "/tp Al" with the caret at 6 finds the space at 3, so the span is 4 to 6 and
		// the word is "Al". For "/gi", no space is found, so start is moved past the slash.
		this.start = value.lastIndexOf(' ', Math.max(0, cursor - 1)) + 1;
		if (command && this.start == 0) {
			this.start = 1;
		}
		// If the caret is before the slash, the span is empty at 1.
		this.end = Math.max(this.start, cursor);
		String word = value.substring(this.start, this.end);
		// Start 1 means the caret is in the command name. The typed word is lower-cased, but node
		// names are matched as they stand.
		if (command && this.start == 1) {
			List<String> names = new ArrayList<>();
			for (CommandNode<ClientSuggestionProvider> node : this.commands().getChildren()) {
				if (node.getName().startsWith(word.toLowerCase(Locale.ROOT))) {
					names.add(node.getName());
				}
			}
			return names;
		}
		if (command) {
			// Player names are offered only as arguments of a command the server knows.
			return this.command(value) != null ? this.playerNames(word) : List.of();
		}
		if (ChatConfig.wordCompletion() && word.length() >= MIN_WORD) {
			return WordBank.complete(this.mc, word);
		}
		return tab ? this.playerNames(word) : List.of();
	}

	private List<String> playerNames(String word) {
		String prefix = word.toLowerCase(Locale.ROOT);
		List<String> names = new ArrayList<>();
		for (String name : this.mc.player.connection.getSuggestionsProvider().getCustomTabSuggestions()) {
			if (name.toLowerCase(Locale.ROOT).startsWith(prefix)) {
				names.add(name);
			}
		}
		return names;
	}

	private CommandNode<ClientSuggestionProvider> commands() {
		return this.mc.player.connection.getCommands().getRoot();
	}

	private String commandName(String value) {
		int space = value.indexOf(' ');
		// Example: "/tp Al" gives "tp"; "/tp" with no space gives "tp" too.
		return value.substring(1, space < 0 ? value.length() : space);
	}

	private CommandNode<ClientSuggestionProvider> command(String value) {
		return this.commands().getChild(this.commandName(value));
	}

	private void show() {
		// An empty list leaves shown false, so nothing is drawn and the keys fall through.
		this.shown = !this.items.isEmpty();
		this.cycled = false;
		this.selected = 0;
		this.scroll = 0;
		this.ghost();
	}

	/**
	 * Ghost text: the rest of the selected suggestion, while the caret is at the end of the text.
	 */
	private void ghost() {
		this.input.setSuggestion(null);
		if (!this.shown || this.cycled || this.input.getCursorPosition() != this.input.getValue().length()) {
			return;
		}
		String item = this.items.get(this.selected);
		int typed = this.end - this.start;
		// Example: the item "hello" after the typed "He" matches regardless of case, and ghosts
		// "llo".
		if (item.length() > typed && item.substring(0, typed).equalsIgnoreCase(this.input.getValue().substring(this.start, this.end))) {
			this.input.setSuggestion(item.substring(typed));
		}
	}

	private void select(int index) {
		// Wraps around at both ends: with 5 items, index -1 becomes 4.
		this.selected = Math.floorMod(index, this.items.size());
		// Keeps the selected row inside the shown rows.
		this.scroll = Mth.clamp(this.scroll, this.selected - MAX_ROWS + 1, this.selected);
		this.ghost();
	}

	/**
	 * The first Tab puts in the selected suggestion, each next one the following (Shift: the
	 * previous) suggestion in its place.
	 */
	private void cycle(int direction) {
		// The first Tab inserts the current selection without moving it.
		if (this.cycled) {
			this.select(this.selected + direction);
		}
		this.cycled = true;
		this.apply(this.selected);
	}

	private void apply(int index) {
		String item = this.items.get(index);
		String value = this.input.getValue();
		this.applying = true;
		try {
			// Replaces only the span, so text after the caret stays.
			this.input.setValue(value.substring(0, this.start) + item + value.substring(this.end));
			this.input.moveCursorTo(this.start + item.length(), false);
		} finally {
			this.applying = false;
		}
		// The next cycle then replaces the inserted item, not the originally typed word.
		this.end = this.start + item.length();
		this.input.setSuggestion(null);
	}

	public boolean keyPressed(KeyEvent event) {
		if (this.shown) {
			// With the list open, arrows, Tab and Escape go to the list; any other key returns
			// false and reaches the box.
			if (event.isUp()) {
				this.select(this.selected - 1);
				return true;
			}
			if (event.isDown()) {
				this.select(this.selected + 1);
				return true;
			}
			if (event.isCycleFocus()) {
				this.cycle(event.hasShiftDown() ? -1 : 1);
				return true;
			}
			if (event.isEscape()) {
				this.hide();
				return true;
			}
			return false;
		}
		// Tab never moves the focus off the chat box: with nothing shown, it asks for suggestions.
		if (event.isCycleFocus()) {
			// The true flag lets plain text fall back to player names.
			this.items = this.candidates(true);
			this.show();
			if (this.shown) {
				// A non-empty result is inserted at once, as a first Tab would.
				this.cycle(1);
			}
			return true;
		}
		return false;
	}

	/**
	 * The list's box above the bar, starting under the word it completes: x, top, width, rows.
	 */
	private int[] listBox() {
		int rows = Math.min(MAX_ROWS, this.items.size());
		int width = 0;
		for (String item : this.items) {
			width = Math.max(width, this.font.width(item));
		}
		width += 6;
		// Moved left so the list does not pass the screen's right edge, then kept at least 2
		// pixels from the left.
		int x = Math.min(this.input.getScreenX(this.start) - 3, this.screen.width - 2 - width);
		// The rows stack upward from 3 pixels above the box.
		int top = this.input.getY() - 3 - rows * ROW_H;
		return new int[]{Math.max(2, x), top, width, rows};
	}

	public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY) {
		if (this.shown) {
			int[] box = this.listBox();
			int x = box[0];
			int top = box[1];
			// ARGB fill, with a faint white outline around it.
			graphics.fill(x, top, x + box[2], top + box[3] * ROW_H, 0xE0101418);
			graphics.outline(x, top, box[2], box[3] * ROW_H, 0x33FFFFFF);
			// box[3] is at most the number of items, and mouseScrolled keeps scroll no higher than
			// the item count minus that, so the index stays in range.
			for (int row = 0; row < box[3]; row++) {
				int index = this.scroll + row;
				int y = top + row * ROW_H;
				if (index == this.selected) {
					graphics.fill(x + 1, y + 1, x + box[2] - 1, y + ROW_H - 1, 0x33AADDFF);
				}
				graphics.text(this.font, this.items.get(index), x + 3, y + 2, index == this.selected ? 0xFFAADDFF : 0xFFE6E6E6, false);
			}
			return;
		}
		// Usage lines show only while the list is closed, with the last one nearest the bar.
		for (int i = 0; i < this.usage.size(); i++) {
			Component line = this.usage.get(i);
			int y = this.input.getY() - 3 - (this.usage.size() - i) * ROW_H;
			graphics.fill(2, y, 2 + this.font.width(line) + 6, y + ROW_H, 0xE0101418);
			graphics.text(this.font, line, 5, y + 2, 0xFFE6E6E6, false);
		}
	}

	/**
	 * A click on a row puts that suggestion in and closes the list.
	 */
	public boolean mouseClicked(MouseButtonEvent event) {
		if (!this.shown) {
			return false;
		}
		int[] box = this.listBox();
		if (event.x() < box[0] || event.x() >= box[0] + box[2] || event.y() < box[1] || event.y() >= box[1] + box[3] * ROW_H) {
			return false;
		}
		// Row from the y offset in whole 12-pixel rows, counted from the scroll.
		this.selected = this.scroll + (int) ((event.y() - box[1]) / ROW_H);
		this.apply(this.selected);
		this.hide();
		return true;
	}

	/**
	 * The wheel over the list scrolls it.
	 */
	public boolean mouseScrolled(double scrollY) {
		if (!this.shown) {
			return false;
		}
		int[] box = this.listBox();
		double x = this.mc.mouseHandler.getScaledXPos(this.mc.getWindow());
		double y = this.mc.mouseHandler.getScaledYPos(this.mc.getWindow());
		if (x < box[0] || x >= box[0] + box[2] || y < box[1] || y >= box[1] + box[3] * ROW_H) {
			return false;
		}
		// A positive wheel value scrolls toward the top of the list. The limit is never negative,
		// because the row count never exceeds the number of items.
		this.scroll = Mth.clamp(this.scroll - (int) Math.signum(scrollY), 0, this.items.size() - box[3]);
		return true;
	}

	/**
	 * Colours a command's name: accent when the server knows it, red when no command starts so.
	 */
	private FormattedCharSequence format(String text, int offset) {
		String value = this.input.getValue();
		if (!value.startsWith("/")) {
			// null leaves the box's text unformatted.
			return null;
		}
		String name = this.commandName(value);
		int color;
		if (this.commands().getChild(name) != null) {
			color = 0xAADDFF;
		} else if (this.commands().getChildren().stream().noneMatch(node -> node.getName().startsWith(name))
				|| value.indexOf(' ') > 0) {
			color = 0xFF5555;
		} else {
			return null;
		}
		// offset is where this piece of text starts in the value. The coloured part, slash
		// included, ends at 1 + name.length(). Example: "/tp x" from offset 0 cuts at 3, colouring
		// "/tp".
		int cut = Mth.clamp(1 + name.length() - offset, 0, text.length());
		return FormattedCharSequence.composite(
				FormattedCharSequence.forward(text.substring(0, cut), Style.EMPTY.withColor(TextColor.fromRgb(color))),
				FormattedCharSequence.forward(text.substring(cut), Style.EMPTY));
	}
}

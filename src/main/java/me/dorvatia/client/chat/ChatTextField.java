/*
 * Extends the vanilla edit box with an undo/redo history, shortcut keys and its own text drawing.
 * Every value-changing entry point (insertText, deleteCharsToPos, setValue) goes through edit,
 * which pushes the pre-edit snapshot onto the undo stack. undo and redo move snapshots between the
 * two stacks and apply them through restore. Both edit and restore raise the restoring flag, so
 * nested edits and restores are not recorded. When the value starts with "/", mouse mapping,
 * screen positions and rendering all begin at index 1. This keeps the slash from being drawn or
 * reached by the mouse, while the caret blink is timed from the last key, character or click.
 */
package me.dorvatia.client.chat;

import com.mojang.blaze3d.platform.cursor.CursorTypes;

import java.util.ArrayDeque;
import java.util.Deque;

import me.dorvatia.client.chat.mixin.EditBoxAccessor;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.input.CharacterEvent;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.util.Mth;
import net.minecraft.util.Util;

public class ChatTextField extends EditBox {
	/**
	 * Upper bound on stored undo steps; once exceeded, the oldest snapshot is dropped from the
	 * tail of the deque.
	 */
	private static final int MAX_UNDO = 100;

	/**
	 * Value and cursor as they were before an edit; restoring one also collapses the selection
	 * onto the cursor.
	 */
	private record Snapshot(String value, int cursor) {
	}

	private final Font font;
	private final Deque<Snapshot> undo = new ArrayDeque<>();
	private final Deque<Snapshot> redo = new ArrayDeque<>();
	/**
	 * While true, edit runs its action without recording, so an overridden edit method called from
	 * inside another edit, or the setValue inside restore, adds no snapshot.
	 */
	private boolean restoring = false;
	/**
	 * Time of the last single-character insert that changed the value; any other change resets it
	 * to 0 so coalescing stops.
	 */
	private long lastTypeMs = 0L;
	/**
	 * Reset on each key, character or click; the caret blink phase is measured from here so the
	 * caret shows right after input.
	 */
	private long lastInteraction = Util.getMillis();

	public ChatTextField(Font font, int x, int y, int width, int height, Component message) {
		super(font, x, y, width, height, message);
		this.font = font;
	}

	/**
	 * Records an undo step only if the action actually changed the value; a rejected insert leaves
	 * both stacks and lastTypeMs untouched. Example: typing "a" at 1000 ms and "b" at 1300 ms
	 * pushes one snapshot for "a" only, so one undo removes both letters.
	 */
	private void edit(boolean typing, Runnable action) {
		if (this.restoring) {
			action.run();
			return;
		}
		String before = this.getValue();
		int cursorBefore = this.getCursorPosition();
		this.restoring = true;
		try {
			action.run();
		} finally {
			this.restoring = false;
		}
		if (!this.getValue().equals(before)) {
			long now = Util.getMillis();
			// Single characters typed in quick succession share one undo step
			boolean coalesce = typing && now - this.lastTypeMs < 600L && !this.undo.isEmpty();
			// A non-typing change zeroes the timer, so a character typed right after a deletion or
			// paste starts its own step.
			this.lastTypeMs = typing ? now : 0L;
			if (!coalesce) {
				this.undo.push(new Snapshot(before, cursorBefore));
				while (this.undo.size() > MAX_UNDO) {
					this.undo.removeLast();
				}
			}
			// Any real edit invalidates the redo branch.
			this.redo.clear();
		}
	}

	/**
	 * Sets the cursor and highlight to the same index, so no selection survives an undo or redo.
	 */
	private void restore(Snapshot snapshot) {
		this.restoring = true;
		try {
			this.setValue(snapshot.value);
			this.setCursorPosition(snapshot.cursor);
			this.setHighlightPos(snapshot.cursor);
		} finally {
			this.restoring = false;
		}
	}

	/**
	 * Saves the current state onto redo before popping, so redo can return here; an empty stack
	 * makes this a no-op.
	 */
	public void undo() {
		if (this.undo.isEmpty()) {
			return;
		}
		this.redo.push(new Snapshot(this.getValue(), this.getCursorPosition()));
		this.restore(this.undo.pop());
	}

	public void redo() {
		if (this.redo.isEmpty()) {
			return;
		}
		this.undo.push(new Snapshot(this.getValue(), this.getCursorPosition()));
		this.restore(this.redo.pop());
	}

	@Override
	public void insertText(String text) {
		// Only one-character inserts count as typing, so a paste always gets its own undo step.
		this.edit(text.length() == 1, () -> super.insertText(text));
	}

	@Override
	public void deleteCharsToPos(int targetPosition) {
		this.edit(false, () -> super.deleteCharsToPos(targetPosition));
	}

	@Override
	public void setValue(String text) {
		this.edit(false, () -> super.setValue(text));
	}

	@Override
	public boolean keyPressed(KeyEvent event) {
		// An inactive or unfocused field declines the key so other handlers can take it.
		if (!this.isActive() || !this.isFocused()) {
			return false;
		}
		this.lastInteraction = Util.getMillis();
		boolean shift = event.hasShiftDown();
		// Shortcuts are tested before the inherited handler and the first match wins, so a matched
		// chord replaces the default behaviour for that key.
		if (ChatShortcuts.matches(ChatShortcuts.Action.UNDO, event)) {
			this.undo();
			return true;
		}
		if (ChatShortcuts.matches(ChatShortcuts.Action.REDO, event)) {
			this.redo();
			return true;
		}
		if (ChatShortcuts.matches(ChatShortcuts.Action.LINE_START, event)) {
			// With shift held, the cursor moves and the highlight anchor stays, extending the
			// selection.
			this.moveCursorToStart(shift);
			return true;
		}
		if (ChatShortcuts.matches(ChatShortcuts.Action.LINE_END, event)) {
			this.moveCursorToEnd(shift);
			return true;
		}
		if (ChatShortcuts.matches(ChatShortcuts.Action.WORD_LEFT, event)) {
			this.moveCursorTo(this.getWordPosition(-1), shift);
			return true;
		}
		if (ChatShortcuts.matches(ChatShortcuts.Action.WORD_RIGHT, event)) {
			this.moveCursorTo(this.getWordPosition(1), shift);
			return true;
		}
		if (ChatShortcuts.matches(ChatShortcuts.Action.DELETE_WORD, event)) {
			this.deleteWords(-1);
			return true;
		}
		if (ChatShortcuts.matches(ChatShortcuts.Action.DELETE_LINE, event)) {
			// Deletes from the cursor back to index 0 through the overridden deleteCharsToPos, so
			// the deletion is undoable.
			this.deleteCharsToPos(0);
			return true;
		}
		return super.keyPressed(event);
	}

	@Override
	public boolean charTyped(CharacterEvent event) {
		this.lastInteraction = Util.getMillis();
		return super.charTyped(event);
	}

	@Override
	public void onClick(MouseButtonEvent event, boolean doubleClick) {
		this.lastInteraction = Util.getMillis();
		// Without a leading slash, the inherited click handling is used unchanged.
		if (!this.hidesSlash()) {
			super.onClick(event, doubleClick);
			return;
		}
		int index = this.indexAt(event.x());
		if (doubleClick) {
			this.moveCursorTo(index, false);
			// Double-click selects a word: jump to the word start (unless the click is already on
			// it: from there the jump would reach the previous word; the hidden slash is not part of
			// the first word), then extend the selection to the next word boundary.
			if (index > 1 && this.getValue().charAt(index - 1) != ' ') {
				this.moveCursorTo(Math.max(1, this.getWordPosition(-1)), false);
			}
			this.moveCursorTo(this.getWordPosition(1), true);
		} else {
			this.moveCursorTo(index, event.hasShiftDown());
		}
	}

	@Override
	protected void onDrag(MouseButtonEvent event, double deltaX, double deltaY) {
		if (!this.hidesSlash()) {
			super.onDrag(event, deltaX, deltaY);
			return;
		}
		// Moves only the cursor, so the selection stretches from the anchor set at the click.
		this.moveCursorTo(this.indexAt(event.x()), true);
	}

	public boolean hidesSlash() {
		return this.getValue().startsWith("/");
	}

	/**
	 * The scroll offset is clamped to the value length so substring(start) cannot throw; with a
	 * slash it is at least 1. Example: "/tp" with offset 0 yields 1, so drawing begins at "t".
	 */
	private int displayStart() {
		int displayPos = Math.min(((EditBoxAccessor) this).freshgui$displayPos(), this.getValue().length());
		return this.hidesSlash() ? Math.max(displayPos, 1) : displayPos;
	}

	private int indexAt(double mouseX) {
		int start = this.displayStart();
		String text = this.getValue();
		// Clicks left of the box are clamped to 0 and map to the first visible character.
		int relativeX = Math.max(0, (int) (mouseX - this.getX()));
		// Counts how many characters from start fit within the pixel distance; that count plus
		// start is the character index.
		return start + this.font.plainSubstrByWidth(text.substring(start), relativeX).length();
	}

	@Override
	public int getScreenX(int charPos) {
		if (!this.hidesSlash()) {
			return super.getScreenX(charPos);
		}
		String text = this.getValue();
		// Index 0 is clamped to 1, so the slash position shares the x of the first visible
		// character.
		int clamped = Mth.clamp(charPos, 1, text.length());
		return this.getX() + this.font.width(text.substring(1, clamped));
	}

	public void extractWidgetRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
		if (!this.isVisible()) {
			return;
		}
		EditBoxAccessor self = (EditBoxAccessor) this;
		String text = this.getValue();
		int cursor = this.getCursorPosition();
		int highlight = self.freshgui$highlightPos();
		int start = this.displayStart();
		// The longest run from start that fits the inner width; end is the index just past it.
		String visible = this.font.plainSubstrByWidth(text.substring(start), this.getInnerWidth());
		int end = start + visible.length();
		int textX = this.getX();
		// Centres the 9-pixel text line vertically, then shifts it down one pixel.
		int textY = this.getY() + (this.getHeight() - 9) / 2 + 1;

		// The selection is clipped to the visible window and skipped when nothing of it is on
		// screen.
		if (this.isFocused() && highlight != cursor) {
			int selStart = Mth.clamp(Math.min(cursor, highlight), start, end);
			int selEnd = Mth.clamp(Math.max(cursor, highlight), start, end);
			if (selStart < selEnd) {
				int sx1 = textX + this.font.width(text.substring(start, selStart));
				int sx2 = textX + this.font.width(text.substring(start, selEnd));
				graphics.fill(sx1, textY - 1, sx2, textY + 9, 0x55B7CAE6);
			}
		}
		if (!visible.isEmpty()) {
			// The visible slice is formatted together with its offset into the full value.
			FormattedCharSequence formatted = self.freshgui$applyFormat(visible, start);
			graphics.text(this.font, formatted, textX, textY, 0xFFE6E6E6, false);
		}

		boolean atEnd = cursor == text.length();
		String suggestion = self.freshgui$suggestion();
		// The suggestion appears only when the cursor is at the end and on screen, and it is cut
		// to the width left to the box's right edge.
		if (atEnd && suggestion != null && cursor >= start && cursor <= end) {
			int sx = textX + this.font.width(text.substring(start, cursor));
			graphics.text(this.font, this.font.plainSubstrByWidth(suggestion, this.getX() + this.getWidth() - sx), sx, textY, 0x55AACCFF, false);
		}

		// Keeps the caret within the window; with value "/" and cursor 0, start is 1, so the caret
		// draws at index 1.
		int caretX = Math.max(cursor, start);
		// Visible for 400 ms, hidden for 400 ms, from the last interaction; 900 ms after gives 2,
		// an even phase, so the caret is drawn.
		if (this.isFocused()
				&& (Util.getMillis() - this.lastInteraction) / 400L % 2L == 0L
				&& caretX >= start && caretX <= end) {
			int cx = textX + this.font.width(text.substring(start, caretX));
			graphics.fill(cx, textY - 1, cx + 1, textY + 9, 0xFFFFFFFF);
		}

		if (this.isHovered()) {
			graphics.requestCursor(CursorTypes.IBEAM);
		}
	}
}

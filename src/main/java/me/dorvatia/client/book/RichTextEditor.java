/*
 * Keeps the page as a StringBuilder and a list of styles with one entry per char, always the same
 * length, with cursor and anchor as char indexes into both. Every change to the text or its styles
 * goes through edit, which snapshots the whole state, runs the change, measures it with lines and
 * MiniMessageCodec, and either keeps it as an undo step or restores the snapshot. lines rebuilds
 * the wrapped layout from the font on each call, and the cursor moves, hit testing and drawing all
 * work from that same layout. moveTo is the one place that moves the cursor for input, and it also
 * resets the typing style to the text beside the cursor. Owners read the result through document
 * and hear of edits through the change listener.
 */
package me.dorvatia.client.book;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Deque;
import java.util.List;
import java.util.function.UnaryOperator;

import com.mojang.blaze3d.platform.cursor.CursorTypes;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.narration.NarratedElementType;
import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.minecraft.client.input.CharacterEvent;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.network.chat.TextColor;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.util.Mth;
import net.minecraft.util.StringUtil;
import net.minecraft.util.Util;

/**
 * A page of styled text: a cursor and selection, Enter for a new line, the clipboard, word wrap at the widget's
 * width and undo/redo. Style toggles and colours apply to the selection, or with none to what is typed next. An
 * edit is refused when it would take the page past its line count or its saved markup past its length.
 */
public class RichTextEditor extends AbstractWidget {
    public enum StyleKind {
        BOLD, ITALIC, UNDERLINE, STRIKETHROUGH, OBFUSCATED
    }

    /**
     * When the history grows past this, its oldest step is dropped.
     */
    private static final int MAX_UNDO = 100;
    /**
     * Rows are drawn 9 pixels apart, and indexAt divides by this to find the row under the mouse.
     */
    private static final int LINE_HEIGHT = 9;
    private static final int TEXT_COLOR = 0xFFE6E6E6;

    /**
     * The styles are taken with List.copyOf, so later edits to the live list cannot change a
     * stored step.
     */
    private record Snapshot(String text, List<Style> styles, int cursor, int anchor) {
    }

    /**
     * The most lines the page may wrap to; edit refuses a change that goes over it.
     */
    private final int maxLines;
    /**
     * Measured on the serialized markup, not the plain text, so styling text also uses up length.
     */
    private final int maxLength;
    private final StringBuilder text = new StringBuilder();
    /** The style of each char of the text. */
    private final List<Style> styles = new ArrayList<>();
    /**
     * The cursor moves while selecting and the anchor stays, so the selection runs between them
     * and there is none when they are equal.
     */
    private int cursor;
    private int anchor;
    /**
     * The style given to inserted text; moveTo resets it to the style of the text beside the
     * cursor.
     */
    private Style typingStyle = Style.EMPTY;
    private Runnable changeListener = () -> {
    };
    private final Deque<Snapshot> undo = new ArrayDeque<>();
    private final Deque<Snapshot> redo = new ArrayDeque<>();
    /**
     * The time of the last typed edit, or 0 when the next typed char must start a new undo step.
     */
    private long lastTypeMs;
    /**
     * Restarts the cursor blink, so the cursor is shown as soon as anything changes.
     */
    private long lastInteraction = Util.getMillis();

    public RichTextEditor(int x, int y, int width, int height, int maxLines, int maxLength) {
        super(x, y, width, height, Component.empty());
        this.maxLines = maxLines;
        this.maxLength = maxLength;
    }

    /**
     * Shows the document with the cursor at its end and a fresh history; the change listener is not told.
     */
    public void load(List<MiniMessageCodec.Span> document) {
        this.text.setLength(0);
        this.styles.clear();
        for (MiniMessageCodec.Span span : document) {
            this.text.append(span.text());
            // Each char gets its span's style, which keeps the text and the styles the same
            // length.
            this.styles.addAll(Collections.nCopies(span.text().length(), span.style()));
        }
        // Sets the typing style from the last char, so typing at the end continues the last span's
        // style.
        this.moveTo(this.text.length(), false);
        this.undo.clear();
        this.redo.clear();
        this.lastTypeMs = 0L;
    }

    public List<MiniMessageCodec.Span> document() {
        List<MiniMessageCodec.Span> document = new ArrayList<>();
        int start = 0;
        // Cuts a span wherever a char's style differs from the span's first char. Example: "ab"
        // bold then "c" plain give two spans, and an empty page gives an empty list.
        for (int i = 1; i <= this.text.length(); i++) {
            if (i == this.text.length() || !this.styles.get(i).equals(this.styles.get(start))) {
                document.add(new MiniMessageCodec.Span(this.text.substring(start, i), this.styles.get(start)));
                start = i;
            }
        }
        return document;
    }

    /** The length of the page's saved markup. */
    public int serializedLength() {
        // Serializes the whole page each time; edit calls this twice for every change.
        return MiniMessageCodec.serialize(this.document()).length();
    }

    /** Told after every edit, undo and redo. */
    public void setChangeListener(Runnable listener) {
        this.changeListener = listener;
    }

    /**
     * Puts the text (not markup) in place of the selection, in the typing style. Typed characters in quick
     * succession ({@code typing}) share one undo step.
     */
    public void insertPlain(String insert, boolean typing) {
        // Taking out carriage returns makes a pasted CR LF line break a single new line.
        this.replace(StringUtil.filterText(insert.replace("\r", ""), true), typing);
    }

    public void toggleStyle(StyleKind kind) {
        // The flag is turned off only when the whole selection already has it; a mixed selection
        // gets it on every char. A null value takes the flag off the style.
        Boolean on = this.isStyleActive(kind) ? null : Boolean.TRUE;
        this.restyle(style -> switch (kind) {
            case BOLD -> style.withBold(on);
            case ITALIC -> style.withItalic(on);
            case UNDERLINE -> style.withUnderlined(on);
            case STRIKETHROUGH -> style.withStrikethrough(on);
            case OBFUSCATED -> style.withObfuscated(on);
        });
    }

    /** The selection's state, or with no selection the typing style's. */
    public boolean isStyleActive(StyleKind kind) {
        if (this.cursor == this.anchor) {
            return has(this.typingStyle, kind);
        }
        // True only when every selected char has the flag.
        for (int i = this.selStart(); i < this.selEnd(); i++) {
            if (!has(this.styles.get(i), kind)) {
                return false;
            }
        }
        return true;
    }

    private static boolean has(Style style, StyleKind kind) {
        return switch (kind) {
            case BOLD -> style.isBold();
            case ITALIC -> style.isItalic();
            case UNDERLINE -> style.isUnderlined();
            case STRIKETHROUGH -> style.isStrikethrough();
            case OBFUSCATED -> style.isObfuscated();
        };
    }

    /** -1 takes the colour away. */
    public void applyColor(int rgb) {
        // A null colour takes the colour off the style.
        TextColor color = rgb == -1 ? null : TextColor.fromRgb(rgb);
        this.restyle(style -> style.withColor(color));
    }

    /** The colour of the selection's start, or of the typing style; -1 for none. */
    public int activeColor() {
        // A selection is judged by its first char only.
        TextColor color = (this.cursor == this.anchor ? this.typingStyle : this.styles.get(this.selStart())).getColor();
        return color == null ? -1 : color.getValue();
    }

    public void undo() {
        this.step(this.undo, this.redo);
    }

    public void redo() {
        this.step(this.redo, this.undo);
    }

    private void step(Deque<Snapshot> from, Deque<Snapshot> to) {
        if (from.isEmpty()) {
            return;
        }
        // The state being left is pushed on the other stack, so the step can be reversed.
        to.push(this.snapshot());
        this.restore(from.pop());
        // The next typed char then starts its own undo step instead of joining one from before the
        // jump.
        this.lastTypeMs = 0L;
        this.changeListener.run();
    }

    // ---- edits

    private int selStart() {
        return Math.min(this.cursor, this.anchor);
    }

    private int selEnd() {
        return Math.max(this.cursor, this.anchor);
    }

    private Snapshot snapshot() {
        return new Snapshot(this.text.toString(), List.copyOf(this.styles), this.cursor, this.anchor);
    }

    private void restore(Snapshot snapshot) {
        // Replaces the text in place, because the StringBuilder field is final.
        this.text.replace(0, this.text.length(), snapshot.text());
        this.styles.clear();
        this.styles.addAll(snapshot.styles());
        // Setting the anchor first, without selecting, and then the cursor with selecting rebuilds
        // the stored selection.
        this.moveTo(snapshot.anchor(), false);
        this.moveTo(snapshot.cursor(), true);
    }

    /** Puts the text in place of the selection, in the typing style. */
    private void replace(String insert, boolean typing) {
        int start = this.selStart();
        int end = this.selEnd();
        // Deleting with nothing selected and nothing to remove makes no edit and no undo step;
        // this is the case at either end of the text.
        if (insert.isEmpty() && start == end) {
            return;
        }
        this.edit(typing, () -> {
            this.text.replace(start, end, insert);
            this.styles.subList(start, end).clear();
            this.styles.addAll(start, Collections.nCopies(insert.length(), this.typingStyle));
            // Setting the fields directly instead of calling moveTo keeps the typing style, so the
            // next char typed comes out in the same style.
            this.cursor = this.anchor = start + insert.length();
        });
    }

    /** Applies the change to the selected text, or with none to the typing style. */
    private void restyle(UnaryOperator<Style> change) {
        // With nothing selected only the typing style changes: no undo step is made and the
        // listener is not told.
        if (this.cursor == this.anchor) {
            this.typingStyle = change.apply(this.typingStyle);
            return;
        }
        this.edit(false, () -> {
            for (int i = this.selStart(); i < this.selEnd(); i++) {
                this.styles.set(i, change.apply(this.styles.get(i)));
            }
        });
    }

    /**
     * Runs the change as one undo step, or takes it back when it leaves the page over a limit that it was not over
     * before.
     */
    private void edit(boolean typing, Runnable change) {
        Snapshot before = this.snapshot();
        Style typingBefore = this.typingStyle;
        int linesBefore = this.lines().size();
        int lengthBefore = this.serializedLength();
        change.run();
        int lines = this.lines().size();
        int length = this.serializedLength();
        // A limit refuses the change only when the change grows a count that is over the limit, so
        // a page already over it can still be shortened. Example: with 14 lines allowed, going
        // from 14 to 15 lines is undone, while going from 16 to 15 is kept.
        if (lines > this.maxLines && lines > linesBefore || length > this.maxLength && length > lengthBefore) {
            this.restore(before);
            // restore took the typing style from the text, so the style from before the change is
            // put back.
            this.typingStyle = typingBefore;
            return;
        }
        long now = Util.getMillis();
        // characters typed in quick succession share one undo step
        if (!(typing && now - this.lastTypeMs < 600L && !this.undo.isEmpty())) {
            this.undo.push(before);
            while (this.undo.size() > MAX_UNDO) {
                this.undo.removeLast();
            }
        }
        this.lastTypeMs = typing ? now : 0L;
        // Any new edit makes the steps that were undone unreachable.
        this.redo.clear();
        this.lastInteraction = now;
        this.changeListener.run();
    }

    /** Moves the cursor (keeping the anchor when selecting); the typing style becomes the text's there. */
    private void moveTo(int position, boolean select) {
        // Clamped, so callers may pass positions outside the text.
        this.cursor = Mth.clamp(position, 0, this.text.length());
        if (!select) {
            this.anchor = this.cursor;
        }
        // The style of the char before the cursor; at position 0 it is the first char's, and on an
        // empty page Style.EMPTY.
        this.typingStyle = this.cursor > 0 ? this.styles.get(this.cursor - 1)
                : this.styles.isEmpty() ? Style.EMPTY : this.styles.get(0);
        this.lastInteraction = Util.getMillis();
    }

    private int next(int position) {
        // next and previous step by code point, so the cursor never stops inside a surrogate pair.
        return position < this.text.length() ? position + Character.charCount(this.text.codePointAt(position)) : position;
    }

    private int previous(int position) {
        return position > 0 ? position - Character.charCount(this.text.codePointBefore(position)) : position;
    }

    /** Right: past the rest of this word and the spaces after it; left: back to the start of the word. */
    private int word(int position, boolean right) {
        int pos = position;
        if (right) {
            while (pos < this.text.length() && !Character.isWhitespace(this.text.charAt(pos))) {
                pos++;
            }
            while (pos < this.text.length() && Character.isWhitespace(this.text.charAt(pos))) {
                pos++;
            }
        } else {
            while (pos > 0 && Character.isWhitespace(this.text.charAt(pos - 1))) {
                pos--;
            }
            while (pos > 0 && !Character.isWhitespace(this.text.charAt(pos - 1))) {
                pos--;
            }
        }
        return pos;
    }

    // ---- layout

    /** The page's lines as [start, end) of the text, wrapped at the width; a new line char ends a line. */
    private List<int[]> lines() {
        Font font = Minecraft.getInstance().font;
        List<int[]> lines = new ArrayList<>();
        int start = 0;
        int lineWidth = 0;
        int lastSpace = -1;
        // The layout is built from plain widths taken one code point at a time.
        for (int i = 0; i < this.text.length(); i = this.next(i)) {
            int codepoint = this.text.codePointAt(i);
            if (codepoint == '\n') {
                // The new line char itself belongs to neither line.
                lines.add(new int[]{start, i});
                start = i + 1;
                lineWidth = 0;
                lastSpace = -1;
                continue;
            }
            int charWidth = font.width(Character.toString(codepoint));
            // The i > start test leaves a char wider than the whole page alone on its line, so the
            // loop always moves on.
            if (lineWidth + charWidth > this.width && i > start) {
                // break after the line's last space, or within the word when it has none
                int breakAt = lastSpace >= start ? lastSpace + 1 : i;
                lines.add(new int[]{start, breakAt});
                start = breakAt;
                // The part carried over to the new line already has width and counts toward the
                // next break.
                lineWidth = font.width(this.text.substring(start, i));
                lastSpace = -1;
            }
            if (codepoint == ' ') {
                lastSpace = i;
            }
            lineWidth += charWidth;
        }
        // The last line is always added, so there is at least one line even for an empty page.
        lines.add(new int[]{start, this.text.length()});
        return lines;
    }

    /** The line a position is shown on: a position where a line wraps shows at the next line's start. */
    private static int lineOf(List<int[]> lines, int position) {
        for (int i = lines.size() - 1; i > 0; i--) {
            if (position >= lines.get(i)[0]) {
                return i;
            }
        }
        return 0;
    }

    /** The last position shown on a line: before the char it wraps at, which starts the next line. */
    private int lineEnd(int[] line) {
        // Stopping one char before the wrap keeps the End key on this line, since lineOf would
        // place the wrap position on the next line.
        return line[1] < this.text.length() && this.text.charAt(line[1]) != '\n' ? this.previous(line[1]) : line[1];
    }

    private int xOf(int[] line, int position) {
        return this.getX() + Minecraft.getInstance().font.width(this.text.substring(line[0], position));
    }

    /** The position nearest to the point. */
    private int indexAt(double mouseX, double mouseY) {
        List<int[]> lines = this.lines();
        // The row is clamped, so clicks above or below the text land on the first or last line.
        int[] line = lines.get(Mth.clamp(Mth.floor((mouseY - this.getY()) / LINE_HEIGHT), 0, lines.size() - 1));
        Font font = Minecraft.getInstance().font;
        int position = line[0];
        int x = this.getX();
        while (position < this.lineEnd(line)) {
            int charWidth = font.width(this.text.substring(position, this.next(position)));
            // Stops once the mouse is left of a char's middle, so a click on a char's right half
            // puts the cursor after it.
            if (x + charWidth / 2.0 > mouseX) {
                break;
            }
            x += charWidth;
            position = this.next(position);
        }
        return position;
    }

    /** The position on the line above or below, nearest to the cursor's x. */
    private int verticalMove(int direction) {
        List<int[]> lines = this.lines();
        int line = lineOf(lines, this.cursor);
        if (line + direction < 0 || line + direction >= lines.size()) {
            // Moving past the first or last line goes to the very start or end of the text.
            return direction < 0 ? 0 : this.text.length();
        }
        // Finds the target line by the y of its row, at the cursor's current x.
        return this.indexAt(this.xOf(lines.get(line), this.cursor), this.getY() + (line + direction) * LINE_HEIGHT);
    }

    // ---- input

    @Override
    public boolean keyPressed(KeyEvent event) {
        if (!this.isFocused()) {
            return false;
        }
        boolean shift = event.hasShiftDown();
        boolean word = event.hasControlDownWithQuirk();
        Minecraft minecraft = Minecraft.getInstance();
        // The anchor at 0 and the cursor at the end select the whole page.
        if (event.isSelectAll()) {
            this.moveTo(0, false);
            this.moveTo(this.text.length(), true);
            return true;
        }
        if (event.isCopy() || event.isCut()) {
            minecraft.keyboardHandler.setClipboard(this.text.substring(this.selStart(), this.selEnd()));
            if (event.isCut()) {
                // The cut goes through replace, so it can be undone and the listener is told.
                this.replace("", false);
            }
            return true;
        }
        if (event.isPaste()) {
            this.insertPlain(minecraft.keyboardHandler.getClipboard(), false);
            return true;
        }
        if (event.isConfirmation()) {
            // Sent as typing, so quickly pressed Enters join the typing undo step.
            this.insertPlain("\n", true);
            return true;
        }
        // The cursor's line is worked out once, for the line start and line end keys below.
        List<int[]> lines = this.lines();
        int[] line = lines.get(lineOf(lines, this.cursor));
        switch (event.key()) {
            case 259, 261 -> {
                // With no selection, the cursor first selects one char (or one word with the word
                // modifier) toward the deletion, and replace then removes the selection; an
                // existing selection is simply removed.
                if (this.cursor == this.anchor) {
                    boolean back = event.key() == 259;
                    this.moveTo(word ? this.word(this.cursor, !back) : back ? this.previous(this.cursor) : this.next(this.cursor), true);
                }
                this.replace("", false);
            }
            case 262 -> this.moveTo(word ? this.word(this.cursor, true) : this.next(this.cursor), shift);
            case 263 -> this.moveTo(word ? this.word(this.cursor, false) : this.previous(this.cursor), shift);
            case 264 -> this.moveTo(this.verticalMove(1), shift);
            case 265 -> this.moveTo(this.verticalMove(-1), shift);
            case 268 -> this.moveTo(line[0], shift);
            case 269 -> this.moveTo(this.lineEnd(line), shift);
            // Other keys are not taken, so the screen still gets them.
            default -> {
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean charTyped(CharacterEvent event) {
        // Only allowed chat characters are typed; anything else is left to other handlers.
        if (!this.isFocused() || !event.isAllowedChatCharacter()) {
            return false;
        }
        this.insertPlain(event.codepointAsString(), true);
        return true;
    }

    @Override
    public void onClick(MouseButtonEvent event, boolean doubleClick) {
        // Holding Shift extends the selection from the anchor instead of moving it.
        this.moveTo(this.indexAt(event.x(), event.y()), event.hasShiftDown());
    }

    @Override
    protected void onDrag(MouseButtonEvent event, double dragX, double dragY) {
        // The anchor stays where the click put it, so dragging selects from there.
        this.moveTo(this.indexAt(event.x(), event.y()), true);
    }

    /** A click on the page makes no sound. */
    @Override
    public void playDownSound(SoundManager soundManager) {
    }

    // ---- drawing

    @Override
    protected void extractWidgetRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        Font font = Minecraft.getInstance().font;
        List<int[]> lines = this.lines();
        for (int i = 0; i < lines.size(); i++) {
            int[] line = lines.get(i);
            int y = this.getY() + i * LINE_HEIGHT;
            if (line[1] > line[0]) {
                List<FormattedCharSequence> chars = new ArrayList<>();
                for (int at = line[0]; at < line[1]; at = this.next(at)) {
                    // Each code point is drawn with its own style, so one line can mix bold,
                    // colours and the rest.
                    chars.add(FormattedCharSequence.codepoint(this.text.codePointAt(at), this.styles.get(at)));
                }
                graphics.text(font, FormattedCharSequence.composite(chars), this.getX(), y, TEXT_COLOR, false);
            }
            // The selection is clipped to this line, so one that spans lines is highlighted row by
            // row.
            int from = Math.max(this.selStart(), line[0]);
            int to = Math.min(this.selEnd(), line[1]);
            if (from < to) {
                graphics.textHighlight(this.xOf(line, from), y - 1, this.xOf(line, to), y + LINE_HEIGHT, true);
            }
        }
        // The cursor blinks with a 400 ms period, counted from the last interaction.
        if (this.isFocused() && (Util.getMillis() - this.lastInteraction) / 400L % 2L == 0L) {
            // Uses lineOf, so at a wrap the cursor shows at the start of the next line.
            int index = lineOf(lines, this.cursor);
            int cx = this.xOf(lines.get(index), this.cursor);
            int cy = this.getY() + index * LINE_HEIGHT;
            graphics.fill(cx, cy - 1, cx + 1, cy + LINE_HEIGHT, 0xFFFFFFFF);
        }
        if (this.isHovered()) {
            graphics.requestCursor(CursorTypes.IBEAM);
        }
    }

    @Override
    protected void updateWidgetNarration(NarrationElementOutput output) {
        // Narration reads the whole plain text, with no styles.
        output.add(NarratedElementType.TITLE, Component.literal(this.text.toString()));
    }
}

// Stand-in for Minecraft's EditBox: a one-line text field with a cursor, a selection, a scroll offset, formatters
// and a suggestion shown after the text.
package net.minecraft.client.gui.components;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.Predicate;

import org.lwjgl.glfw.GLFW;

import com.mojang.blaze3d.platform.cursor.CursorTypes;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.narration.NarratedElementType;
import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.minecraft.client.input.CharacterEvent;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.resources.Identifier;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.util.Mth;
import net.minecraft.util.StringUtil;
import net.minecraft.util.Util;

public class EditBox extends AbstractWidget {
    private static final Identifier SPRITE = Identifier.withDefaultNamespace("widget/text_field");
    private static final Identifier SPRITE_HIGHLIGHTED = Identifier.withDefaultNamespace("widget/text_field_highlighted");

    private final Font font;
    private String value = "";
    private int maxLength = 32;
    private boolean bordered = true;
    private boolean canLoseFocus = true;
    private boolean isEditable = true;
    private boolean textShadow = true;
    private boolean isVisible = true;
    private int displayPos;
    private int cursorPos;
    private int highlightPos;
    private int textColor = 0xFFE0E0E0;
    private int textColorUneditable = 0xFF707070;
    private String suggestion;
    private Component hint;
    private Consumer<String> responder;
    private Predicate<String> filter = text -> true;
    private final List<TextFormatter> formatters = new ArrayList<>();
    private long focusedTime = Util.getMillis();

    public EditBox(Font font, int x, int y, int width, int height, Component message) {
        super(x, y, width, height, message);
        this.font = font;
    }

    public EditBox(Font font, int width, int height, Component message) {
        this(font, 0, 0, width, height, message);
    }

    @FunctionalInterface
    public interface TextFormatter {
        FormattedCharSequence format(String text, int offset);
    }

    public void setResponder(Consumer<String> responder) {
        this.responder = responder;
    }

    public void setFilter(Predicate<String> filter) {
        this.filter = filter;
    }

    public void addFormatter(TextFormatter formatter) {
        formatters.add(formatter);
    }

    private FormattedCharSequence applyFormat(String text, int offset) {
        for (TextFormatter formatter : formatters) {
            FormattedCharSequence formatted = formatter.format(text, offset);
            if (formatted != null) {
                return formatted;
            }
        }
        return FormattedCharSequence.forward(text, Style.EMPTY);
    }

    public void setMaxLength(int maxLength) {
        this.maxLength = maxLength;
        if (value.length() > maxLength) {
            value = value.substring(0, maxLength);
            onValueChange(value);
        }
    }

    public void setValue(String text) {
        if (!filter.test(text)) {
            return;
        }
        value = text.length() > maxLength ? text.substring(0, maxLength) : text;
        moveCursorToEnd(false);
        setHighlightPos(cursorPos);
        onValueChange(value);
    }

    public String getValue() {
        return value;
    }

    public String getHighlighted() {
        return value.substring(Math.min(cursorPos, highlightPos), Math.max(cursorPos, highlightPos));
    }

    private void onValueChange(String newValue) {
        if (responder != null) {
            responder.accept(newValue);
        }
    }

    /** Replaces the selection (or inserts at the cursor) with the text, cut to what still fits. */
    public void insertText(String text) {
        int start = Math.min(cursorPos, highlightPos);
        int end = Math.max(cursorPos, highlightPos);
        int room = maxLength - value.length() + (end - start);
        String insert = StringUtil.filterText(text);
        if (insert.length() > room) {
            insert = insert.substring(0, Math.max(0, room));
        }
        String newValue = value.substring(0, start) + insert + value.substring(end);
        if (!filter.test(newValue)) {
            return;
        }
        value = newValue;
        setCursorPosition(start + insert.length());
        setHighlightPos(cursorPos);
        onValueChange(value);
    }

    public void deleteWords(int count) {
        if (!value.isEmpty()) {
            if (highlightPos != cursorPos) {
                insertText("");
            } else {
                deleteCharsToPos(getWordPosition(count));
            }
        }
    }

    public void deleteChars(int count) {
        deleteCharsToPos(getCursorPos(count));
    }

    public void deleteCharsToPos(int position) {
        if (value.isEmpty()) {
            return;
        }
        if (highlightPos != cursorPos) {
            insertText("");
            return;
        }
        int start = Math.min(position, cursorPos);
        int end = Math.max(position, cursorPos);
        if (start == end) {
            return;
        }
        String newValue = value.substring(0, start) + value.substring(end);
        if (filter.test(newValue)) {
            value = newValue;
            moveCursorTo(start, false);
            onValueChange(value);
        }
    }

    public int getWordPosition(int count) {
        return getWordPosition(count, cursorPos);
    }

    /** Right: past the rest of this word and the spaces after it; left: back to the start of the word. */
    private int getWordPosition(int count, int from) {
        int pos = from;
        for (int i = 0; i < Math.abs(count); i++) {
            if (count > 0) {
                while (pos < value.length() && value.charAt(pos) != ' ') {
                    pos++;
                }
                while (pos < value.length() && value.charAt(pos) == ' ') {
                    pos++;
                }
            } else {
                while (pos > 0 && value.charAt(pos - 1) == ' ') {
                    pos--;
                }
                while (pos > 0 && value.charAt(pos - 1) != ' ') {
                    pos--;
                }
            }
        }
        return pos;
    }

    private int getCursorPos(int delta) {
        int pos = cursorPos;
        for (int i = 0; i < Math.abs(delta); i++) {
            if (delta > 0 && pos < value.length()) {
                pos += Character.charCount(value.codePointAt(pos));
            } else if (delta < 0 && pos > 0) {
                pos -= Character.charCount(value.codePointBefore(pos));
            }
        }
        return pos;
    }

    public void moveCursor(int delta, boolean extendSelection) {
        moveCursorTo(getCursorPos(delta), extendSelection);
    }

    public void moveCursorTo(int position, boolean extendSelection) {
        setCursorPosition(position);
        if (!extendSelection) {
            setHighlightPos(cursorPos);
        }
    }

    public void moveCursorToStart(boolean extendSelection) {
        moveCursorTo(0, extendSelection);
    }

    public void moveCursorToEnd(boolean extendSelection) {
        moveCursorTo(value.length(), extendSelection);
    }

    public int getCursorPosition() {
        return cursorPos;
    }

    public void setCursorPosition(int position) {
        cursorPos = Mth.clamp(position, 0, value.length());
        scrollTo(cursorPos);
    }

    public void setHighlightPos(int position) {
        highlightPos = Mth.clamp(position, 0, value.length());
    }

    /** Moves the shown part of the text so that the position is in view. */
    private void scrollTo(int position) {
        displayPos = Math.min(displayPos, value.length());
        if (position < displayPos) {
            displayPos = position;
            return;
        }
        String shown = font.plainSubstrByWidth(value.substring(displayPos), getInnerWidth());
        if (position > displayPos + shown.length()) {
            displayPos = position - font.plainSubstrByWidth(value.substring(0, position), getInnerWidth(), true).length();
        }
    }

    public boolean canConsumeInput() {
        return isVisible() && isFocused() && isEditable();
    }

    @Override
    public boolean keyPressed(KeyEvent event) {
        if (!isVisible() || !isFocused()) {
            return false;
        }
        boolean shift = event.hasShiftDown();
        if (event.isSelectAll()) {
            moveCursorToEnd(false);
            setHighlightPos(0);
            return true;
        }
        if (event.isCopy()) {
            Minecraft.getInstance().keyboardHandler.setClipboard(getHighlighted());
            return true;
        }
        if (event.isPaste()) {
            if (isEditable) {
                insertText(Minecraft.getInstance().keyboardHandler.getClipboard());
            }
            return true;
        }
        if (event.isCut()) {
            Minecraft.getInstance().keyboardHandler.setClipboard(getHighlighted());
            if (isEditable) {
                insertText("");
            }
            return true;
        }
        boolean word = event.hasControlDownWithQuirk();
        switch (event.key()) {
            case GLFW.GLFW_KEY_BACKSPACE -> {
                if (isEditable) {
                    if (word) {
                        deleteWords(-1);
                    } else {
                        deleteChars(-1);
                    }
                }
                return true;
            }
            case GLFW.GLFW_KEY_DELETE -> {
                if (isEditable) {
                    if (word) {
                        deleteWords(1);
                    } else {
                        deleteChars(1);
                    }
                }
                return true;
            }
            case GLFW.GLFW_KEY_RIGHT -> {
                moveCursorTo(word ? getWordPosition(1) : getCursorPos(1), shift);
                return true;
            }
            case GLFW.GLFW_KEY_LEFT -> {
                moveCursorTo(word ? getWordPosition(-1) : getCursorPos(-1), shift);
                return true;
            }
            case GLFW.GLFW_KEY_HOME -> {
                moveCursorToStart(shift);
                return true;
            }
            case GLFW.GLFW_KEY_END -> {
                moveCursorToEnd(shift);
                return true;
            }
            default -> {
                return false;
            }
        }
    }

    @Override
    public boolean charTyped(CharacterEvent event) {
        if (!canConsumeInput() || !event.isAllowedChatCharacter()) {
            return false;
        }
        insertText(event.codepointAsString());
        return true;
    }

    @Override
    public void onClick(MouseButtonEvent event, boolean doubleClick) {
        int index = indexAt(event.x());
        if (doubleClick) {
            moveCursorTo(getWordPosition(-1, index), false);
            moveCursorTo(getWordPosition(1, cursorPos), true);
        } else {
            moveCursorTo(index, event.hasShiftDown());
        }
    }

    @Override
    protected void onDrag(MouseButtonEvent event, double dragX, double dragY) {
        moveCursorTo(indexAt(event.x()), true);
    }

    private int indexAt(double mouseX) {
        int start = Math.min(displayPos, value.length());
        String shown = font.plainSubstrByWidth(value.substring(start), getInnerWidth());
        return start + font.plainSubstrByWidth(shown, Math.max(0, Mth.floor(mouseX) - textX())).length();
    }

    @Override
    public void playDownSound(SoundManager soundManager) {
    }

    @Override
    protected void extractWidgetRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        if (!isVisible()) {
            return;
        }
        if (bordered) {
            graphics.blitSprite(RenderPipelines.GUI_TEXTURED, isFocused() ? SPRITE_HIGHLIGHTED : SPRITE,
                    getX(), getY(), getWidth(), getHeight());
        }
        int color = isEditable ? textColor : textColorUneditable;
        int start = Math.min(displayPos, value.length());
        String shown = font.plainSubstrByWidth(value.substring(start), getInnerWidth());
        int x = textX();
        int y = textY();
        if (!shown.isEmpty()) {
            graphics.text(font, applyFormat(shown, start), x, y, color, textShadow);
        }
        if (hint != null && value.isEmpty() && !isFocused()) {
            graphics.text(font, hint, x, y, color, textShadow);
        }
        // The suggestion shows even when the text is at its length limit, unlike Minecraft, which
        // hides it then.
        if (suggestion != null && cursorPos == value.length()) {
            graphics.text(font, suggestion, x + font.width(shown), y, 0xFF808080, textShadow);
        }
        int end = start + shown.length();
        if (isFocused() && (Util.getMillis() - focusedTime) / 300L % 2L == 0L && cursorPos >= start
                && cursorPos <= end) {
            int cx = x + font.width(value.substring(start, cursorPos));
            // The "_" cursor is drawn at the end even at the length limit, unlike Minecraft, which
            // draws the bar cursor then.
            if (cursorPos == value.length()) {
                graphics.text(font, "_", cx, y, color, textShadow);
            } else {
                graphics.fill(cx, y - 1, cx + 1, y + font.lineHeight, color);
            }
        }
        if (highlightPos != cursorPos) {
            int selStart = Mth.clamp(Math.min(cursorPos, highlightPos), start, end);
            int selEnd = Mth.clamp(Math.max(cursorPos, highlightPos), start, end);
            if (selStart < selEnd) {
                graphics.textHighlight(x + font.width(value.substring(start, selStart)), y - 1,
                        x + font.width(value.substring(start, selEnd)), y + font.lineHeight, true);
            }
        }
        if (isHovered()) {
            graphics.requestCursor(CursorTypes.IBEAM);
        }
    }

    private int textX() {
        return bordered ? getX() + 4 : getX();
    }

    private int textY() {
        return bordered ? getY() + (height - 8) / 2 : getY();
    }

    public int getInnerWidth() {
        return bordered ? width - 8 : width;
    }

    public int getScreenX(int charPos) {
        int start = Math.min(displayPos, value.length());
        return charPos <= start ? textX() : textX() + font.width(value.substring(start, Math.min(charPos, value.length())));
    }

    @Override
    public void setFocused(boolean focused) {
        if (!canLoseFocus && !focused) {
            return;
        }
        super.setFocused(focused);
        if (focused) {
            focusedTime = Util.getMillis();
        }
    }

    public boolean isEditable() {
        return isEditable;
    }

    public void setEditable(boolean editable) {
        this.isEditable = editable;
    }

    public void setBordered(boolean bordered) {
        this.bordered = bordered;
    }

    public void setCanLoseFocus(boolean canLoseFocus) {
        this.canLoseFocus = canLoseFocus;
    }

    public void setTextColor(int color) {
        this.textColor = color;
    }

    public void setTextColorUneditable(int color) {
        this.textColorUneditable = color;
    }

    public void setTextShadow(boolean textShadow) {
        this.textShadow = textShadow;
    }

    public boolean isVisible() {
        return isVisible;
    }

    public void setVisible(boolean visible) {
        this.isVisible = visible;
    }

    public void setSuggestion(String suggestion) {
        this.suggestion = suggestion;
    }

    public void setHint(Component hint) {
        this.hint = hint;
    }

    @Override
    protected void updateWidgetNarration(NarrationElementOutput output) {
        // Only the message is narrated, unlike Minecraft, which also reads out the box's current
        // text.
        output.add(NarratedElementType.TITLE, getMessage());
    }
}

// Stand-in for Minecraft's Font: no glyphs; every character is 6 pixels wide and a line is 9 high.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import net.minecraft.network.chat.FormattedText;
import net.minecraft.network.chat.Style;
import net.minecraft.util.FormattedCharSequence;

public class Font {
    public static final int CHAR_WIDTH = 6;
    public final int lineHeight = 9;

    public int width(String text) {
        // Every code point counts the same here, section-sign formatting codes included, whereas
        // Minecraft's Font gives those codes no width and measures each glyph separately.
        return text == null ? 0 : text.codePointCount(0, text.length()) * CHAR_WIDTH;
    }

    public int width(FormattedText text) {
        return width(text.getString());
    }

    public int width(FormattedCharSequence text) {
        return width(FormattedCharSequence.plain(text));
    }

    public String plainSubstrByWidth(String text, int maxWidth) {
        return plainSubstrByWidth(text, maxWidth, false);
    }

    /** The longest start (or end, when {@code tail}) of the text that fits in the width. */
    public String plainSubstrByWidth(String text, int maxWidth, boolean tail) {
        int count = Math.max(0, maxWidth / CHAR_WIDTH);
        int length = text.codePointCount(0, text.length());
        if (count >= length) {
            return text;
        }
        return tail ? text.substring(text.offsetByCodePoints(0, length - count))
                : text.substring(0, text.offsetByCodePoints(0, count));
    }

    public FormattedText substrByWidth(FormattedText text, int maxWidth) {
        List<FormattedText> parts = new ArrayList<>();
        int[] left = {Math.max(0, maxWidth / CHAR_WIDTH)};
        text.visit((style, contents) -> {
            int n = contents.codePointCount(0, contents.length());
            if (n <= left[0]) {
                parts.add(FormattedText.of(contents, style));
                left[0] -= n;
                return Optional.empty();
            }
            parts.add(FormattedText.of(contents.substring(0, contents.offsetByCodePoints(0, left[0])), style));
            return FormattedText.STOP_ITERATION;
        }, Style.EMPTY);
        return FormattedText.composite(parts);
    }

    /** Word-wraps styled text into lines no wider than {@code maxWidth}; a newline always breaks. */
    public List<FormattedCharSequence> split(FormattedText text, int maxWidth) {
        int perLine = Math.max(1, maxWidth / CHAR_WIDTH);
        List<int[]> chars = new ArrayList<>();
        List<Style> styles = new ArrayList<>();
        text.visit((style, contents) -> {
            contents.codePoints().forEach(cp -> {
                chars.add(new int[]{cp});
                styles.add(style);
            });
            return Optional.empty();
        }, Style.EMPTY);
        List<FormattedCharSequence> lines = new ArrayList<>();
        int start = 0;
        while (start < chars.size()) {
            int end = start;
            int lastSpace = -1;
            while (end < chars.size() && end - start < perLine && chars.get(end)[0] != '\n') {
                if (chars.get(end)[0] == ' ') {
                    lastSpace = end;
                }
                end++;
            }
            int next = end;
            if (end < chars.size() && chars.get(end)[0] == '\n') {
                next = end + 1;
            } else if (end < chars.size() && lastSpace > start) {
                end = lastSpace;
                next = lastSpace + 1;
            }
            lines.add(line(chars, styles, start, end));
            start = next;
        }
        if (lines.isEmpty()) {
            lines.add(FormattedCharSequence.EMPTY);
        }
        return lines;
    }

    private static FormattedCharSequence line(List<int[]> chars, List<Style> styles, int start, int end) {
        List<FormattedCharSequence> parts = new ArrayList<>();
        for (int i = start; i < end; i++) {
            parts.add(FormattedCharSequence.codepoint(chars.get(i)[0], styles.get(i)));
        }
        return FormattedCharSequence.composite(parts);
    }

    public int wordWrapHeight(FormattedText text, int maxWidth) {
        return lineHeight * split(text, maxWidth).size();
    }
}

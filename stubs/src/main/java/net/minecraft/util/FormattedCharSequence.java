// Stand-in for Minecraft's FormattedCharSequence: styled text in display order, read through a sink.
package net.minecraft.util;

import java.util.List;

import net.minecraft.network.chat.Style;

@FunctionalInterface
public interface FormattedCharSequence {
    FormattedCharSequence EMPTY = sink -> true;

    boolean accept(FormattedCharSink sink);

    static FormattedCharSequence codepoint(int codepoint, Style style) {
        return sink -> sink.accept(0, style, codepoint);
    }

    static FormattedCharSequence forward(String text, Style style) {
        return sink -> {
            int position = 0;
            for (int i = 0; i < text.length(); ) {
                int cp = text.codePointAt(i);
                // Positions count code points here, while Minecraft passes the char index, which
                // runs one ahead after each surrogate pair.
                if (!sink.accept(position++, style, cp)) {
                    return false;
                }
                i += Character.charCount(cp);
            }
            return true;
        };
    }

    static FormattedCharSequence composite(FormattedCharSequence first, FormattedCharSequence second) {
        return composite(List.of(first, second));
    }

    static FormattedCharSequence composite(List<FormattedCharSequence> parts) {
        return sink -> {
            for (FormattedCharSequence part : parts) {
                if (!part.accept(sink)) {
                    return false;
                }
            }
            return true;
        };
    }

    /** The plain text of a sequence (a stand-in helper for printing frames). */
    static String plain(FormattedCharSequence sequence) {
        StringBuilder sb = new StringBuilder();
        sequence.accept((position, style, codepoint) -> {
            sb.appendCodePoint(codepoint);
            return true;
        });
        return sb.toString();
    }
}

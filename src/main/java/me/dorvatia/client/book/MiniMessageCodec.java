/*
 * Turns page markup into a list of styled spans for the editor and back again. parse walks the
 * markup one char at a time and keeps a stack of open tags, whose combined style is given to each
 * run of text. serialize merges neighbouring spans that share a style, then for each span closes
 * and opens only the tags that differ from the previous span, writing through Writer so that
 * backslashes and tag-like text read back the same. With escapes only before "<" and "\\", any
 * text that was written reads back to the same spans.
 */
package me.dorvatia.client.book;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraft.network.chat.Style;
import net.minecraft.network.chat.TextColor;

/**
 * A book page's markup, read into the editor's document (styled spans) and written back: {@code <b>}, {@code <i>},
 * {@code <u>}, {@code <st>}, {@code <obf>} and colours as {@code <#RRGGBB>}, each closed by its closing tag
 * ({@code </#RRGGBB>} closes the colour opened last). A tag left open runs to the end of the page, and a closing tag
 * with nothing open to close is dropped. Text that holds no styles is written as it is; a "<" that would read as a
 * tag is written "\<", and a backslash that would read as an escape "\\".
 */
public final class MiniMessageCodec {
    /** A run of text in one style; the document is a list of them. */
    public record Span(String text, Style style) {
    }

    /**
     * Group 1 is the slash of a closing tag, group 2 the tag's name; a colour must have exactly
     * six hex digits.
     */
    private static final Pattern TAG = Pattern.compile("<(/?)(b|i|u|st|obf|#[0-9a-fA-F]{6})>");

    private MiniMessageCodec() {
    }

    public static List<Span> parse(String markup) {
        List<Span> document = new ArrayList<>();
        // the tags open at this point, the oldest first
        List<String> open = new ArrayList<>();
        StringBuilder text = new StringBuilder();
        Matcher tag = TAG.matcher(markup);
        int i = 0;
        while (i < markup.length()) {
            char c = markup.charAt(i);
            // Only "\<" and "\\" are escapes; a backslash before any other char, or at the very
            // end, stays as text.
            if (c == '\\' && i + 1 < markup.length() && (markup.charAt(i + 1) == '<' || markup.charAt(i + 1) == '\\')) {
                text.append(markup.charAt(i + 1));
                i += 2;
            } else if (c == '<' && tag.region(i, markup.length()).lookingAt()) {
                // The text gathered so far takes the style of the tags open before this one, so a
                // style change always starts a new span.
                add(document, text.toString(), styleOf(open));
                text.setLength(0);
                // Colour names are put in upper case, so "#ff0000" and "#FF0000" are the same tag.
                String name = tag.group(2).startsWith("#") ? tag.group(2).toUpperCase(Locale.ROOT) : tag.group(2);
                if (tag.group(1).isEmpty()) {
                    open.add(name);
                } else {
                    // Searches from the newest open tag, so the innermost match closes; a closing
                    // colour closes the newest colour whatever its value. Example:
                    // "<b>a<#FF0000>b</b>c" gives "a" bold, "b" bold and red, and "c" red only.
                    for (int j = open.size() - 1; j >= 0; j--) {
                        if (open.get(j).equals(name) || name.startsWith("#") && open.get(j).startsWith("#")) {
                            open.remove(j);
                            break;
                        }
                    }
                }
                // The region-limited lookingAt leaves end() as an index into the whole markup.
                i = tag.end();
            } else {
                text.append(c);
                i++;
            }
        }
        // Whatever text remains takes the tags still open, so an unclosed tag runs to the end of
        // the page.
        add(document, text.toString(), styleOf(open));
        return document;
    }

    public static String serialize(List<Span> document) {
        // Merging first means two neighbouring spans with one style never close and reopen the
        // same tags, and empty spans write nothing.
        List<Span> spans = new ArrayList<>();
        for (Span span : document) {
            add(spans, span.text(), span.style());
        }
        Writer out = new Writer();
        List<String> open = new ArrayList<>();
        for (Span span : spans) {
            List<String> wanted = tagsOf(span.style());
            // Tags close from the innermost out, so everything above the first unwanted one closes and what is
            // still wanted opens again after it.
            int keep = 0;
            // Keeps the longest run of open tags, from the outermost in, that the span still
            // wants. Example: open [#FF0000, b] and wanted [#FF0000, i] keep 1, write "</b>" and
            // then "<i>".
            while (keep < open.size() && wanted.contains(open.get(keep))) {
                keep++;
            }
            while (open.size() > keep) {
                out.markup("</" + open.remove(open.size() - 1) + ">");
            }
            // Since tagsOf lists the colour first, a change of colour closes everything and
            // reopens the rest inside the new colour.
            for (String tag : wanted) {
                if (!open.contains(tag)) {
                    open.add(tag);
                    out.markup("<" + tag + ">");
                }
            }
            String text = span.text();
            for (int i = 0; i < text.length(); i++) {
                char c = text.charAt(i);
                // A "<" is escaped only when the text from there would parse as a tag, so other
                // "<" chars stay as they are.
                if (c == '<' && TAG.matcher(text).region(i, text.length()).lookingAt()) {
                    out.markup("\\<");
                } else if (c == '\\') {
                    // A backslash is held back until Writer sees what follows it.
                    out.backslash();
                } else {
                    out.markup(String.valueOf(c));
                }
            }
        }
        // Closes innermost first, so the markup ends with every tag balanced.
        while (!open.isEmpty()) {
            out.markup("</" + open.remove(open.size() - 1) + ">");
        }
        return out.toString();
    }

    /** Adds the text to the document, joined to the last span when that has the same style. */
    private static void add(List<Span> document, String text, Style style) {
        // Empty text adds no span, so parse never leaves a span for two tags that sit next to each
        // other.
        if (text.isEmpty()) {
            return;
        }
        int last = document.size() - 1;
        if (last >= 0 && document.get(last).style().equals(style)) {
            // Merging rebuilds the last span, because Span is immutable.
            document.set(last, new Span(document.get(last).text() + text, style));
        } else {
            document.add(new Span(text, style));
        }
    }

    /**
     * Applies the tags oldest first, so a later colour replaces an earlier one, while flags only
     * add up.
     */
    private static Style styleOf(List<String> open) {
        Style style = Style.EMPTY;
        for (String tag : open) {
            style = switch (tag) {
                case "b" -> style.withBold(true);
                case "i" -> style.withItalic(true);
                case "u" -> style.withUnderlined(true);
                case "st" -> style.withStrikethrough(true);
                case "obf" -> style.withObfuscated(true);
                default -> style.withColor(TextColor.fromRgb(Integer.parseInt(tag.substring(1), 16)));
            };
        }
        return style;
    }

    /** The tags of a style, the colour outermost. */
    private static List<String> tagsOf(Style style) {
        List<String> tags = new ArrayList<>();
        if (style.getColor() != null) {
            // Colours made with TextColor.fromRgb serialize in the same "#RRGGBB" form that TAG
            // accepts.
            tags.add(style.getColor().serialize());
        }
        if (style.isBold()) {
            tags.add("b");
        }
        if (style.isItalic()) {
            tags.add("i");
        }
        if (style.isUnderlined()) {
            tags.add("u");
        }
        if (style.isStrikethrough()) {
            tags.add("st");
        }
        if (style.isObfuscated()) {
            tags.add("obf");
        }
        return tags;
    }

    /** The markup being written; a backslash of the text is doubled only when what follows it would escape it. */
    private static final class Writer {
        private final StringBuilder out = new StringBuilder();
        private boolean backslashPending;

        void markup(String s) {
            if (this.backslashPending) {
                // A held-back backslash is doubled only before "<" or another backslash, which are
                // the cases parse would read as an escape. Example: the text "\<b>" is written
                // "\\\<b>", which parses as "\" followed by the escaped "<" and then "b>".
                this.out.append(s.startsWith("<") || s.startsWith("\\") ? "\\\\" : "\\");
                this.backslashPending = false;
            }
            this.out.append(s);
        }

        void backslash() {
            // one pending already is followed by this one, so it is doubled
            if (this.backslashPending) {
                // The held-back backslash is followed by this one, so it must be written doubled;
                // the new one then waits in its turn.
                this.out.append("\\\\");
            }
            this.backslashPending = true;
        }

        @Override
        public String toString() {
            // Writes out a final held-back backslash as a single one, since nothing follows it;
            // later calls add nothing.
            this.markup("");
            return this.out.toString();
        }
    }
}

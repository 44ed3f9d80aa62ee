/*
 * Checks both directions of MiniMessageCodec: parse turns page markup into a list of text spans
 * with styles, and serialize writes spans back as markup. The tests pin round trips and how
 * unclosed, crossed and stray tags are read. They also pin the escaping that keeps a literal tag
 * or backslash from being read as markup.
 */
package me.dorvatia.client.book;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import me.dorvatia.client.book.MiniMessageCodec.Span;

import net.minecraft.network.chat.Style;

import org.junit.jupiter.api.Test;

class MiniMessageCodecTest {
    private static final Style BOLD = Style.EMPTY.withBold(true);
    private static final Style ITALIC = Style.EMPTY.withItalic(true);

    @Test
    void textWithoutTagsStaysPlainAndNestedStylesRoundTrip() {
        // A < or > that forms no known tag stays literal, and the newline stays inside the single
        // span.
        assertEquals(List.of(new Span("I <3 you\nx > y", Style.EMPTY)), MiniMessageCodec.parse("I <3 you\nx > y"));
        assertEquals("I <3 you\nx > y", MiniMessageCodec.serialize(MiniMessageCodec.parse("I <3 you\nx > y")));

        // Styles nest, so y carries colour, bold and italic together, and the spans serialize back
        // to exactly the same nesting.
        String page = "<#FF5555><b>x<i>y</i></b>z</#FF5555>w<u><st><obf>!</obf></st></u>";
        assertEquals(List.of(new Span("x", BOLD.withColor(0xFF5555)), new Span("y", BOLD.withItalic(true).withColor(0xFF5555)),
                new Span("z", Style.EMPTY.withColor(0xFF5555)), new Span("w", Style.EMPTY),
                new Span("!", Style.EMPTY.withUnderlined(true).withStrikethrough(true).withObfuscated(true))),
                MiniMessageCodec.parse(page));
        assertEquals(page, MiniMessageCodec.serialize(MiniMessageCodec.parse(page)));
    }

    @Test
    void unclosedAndCrossedTagsRunOnAndAStrayClosingTagIsDropped() {
        // Closing b while i is open ends bold only, and italic runs on into c; serializing closes
        // and reopens i so the tags never cross.
        assertEquals(List.of(new Span("a", BOLD), new Span("b", BOLD.withItalic(true)), new Span("c", ITALIC)),
                MiniMessageCodec.parse("<b>a<i>b</b>c"));
        assertEquals("<b>a<i>b</i></b><i>c</i>", MiniMessageCodec.serialize(MiniMessageCodec.parse("<b>a<i>b</b>c")));
        assertEquals(List.of(new Span("ab", Style.EMPTY)), MiniMessageCodec.parse("a</b>b"));
        // a colour closes whichever colour was opened last; hex may be lower case
        assertEquals(List.of(new Span("r", Style.EMPTY.withColor(0x55FF55)), new Span("s", Style.EMPTY.withColor(0xFF5555))),
                MiniMessageCodec.parse("<#ff5555><#55ff55>r</#FF5555>s"));
    }

    @Test
    void aLiteralTagOrBackslashIsEscapedOnlyWhereItWouldBeMisread() {
        List<Span> document = List.of(new Span("<b> is bold, a\\b, end\\", Style.EMPTY), new Span("x", BOLD));
        String page = MiniMessageCodec.serialize(document);
        // Only the literal <b> and the backslash just before the real <b> are escaped; the
        // backslash in a\b is left as is.
        assertEquals("\\<b> is bold, a\\b, end\\\\<b>x</b>", page);
        assertEquals(document, MiniMessageCodec.parse(page));

        // Two backslashes followed by tag-like text must also survive a round trip unchanged.
        List<Span> backslashes = List.of(new Span("\\\\<i>", ITALIC));
        assertEquals(backslashes, MiniMessageCodec.parse(MiniMessageCodec.serialize(backslashes)));
    }
}

// Stand-in for Minecraft's Component: chat text, literal or translated, with a style and siblings.
package net.minecraft.network.chat;

import java.util.List;
import java.util.Optional;

import net.minecraft.locale.Language;
import net.minecraft.util.FormattedCharSequence;

public interface Component extends FormattedText {
    Style getStyle();

    /** This component's own text, without its siblings (translations resolved). */
    String contentsText();

    List<Component> getSiblings();

    /** This component's own contents: a translation (its key and arguments) or plain text. */
    ComponentContents getContents();

    @Override
    default <T> Optional<T> visit(StyledContentConsumer<T> output, Style parentStyle) {
        Style style = getStyle().applyTo(parentStyle);
        String own = contentsText();
        if (!own.isEmpty()) {
            Optional<T> result = output.accept(style, own);
            if (result.isPresent()) {
                return result;
            }
        }
        for (Component sibling : getSiblings()) {
            Optional<T> result = sibling.visit(output, style);
            if (result.isPresent()) {
                return result;
            }
        }
        return Optional.empty();
    }

    default MutableComponent copy() {
        MutableComponent copy = plainCopy().setStyle(getStyle());
        getSiblings().forEach(copy::append);
        return copy;
    }

    MutableComponent plainCopy();

    default FormattedCharSequence getVisualOrderText() {
        return Language.getInstance().getVisualOrder(this);
    }

    static MutableComponent empty() {
        return MutableComponent.literalOf("");
    }

    static MutableComponent literal(String text) {
        return MutableComponent.literalOf(text);
    }

    static Component nullToEmpty(String text) {
        // Gives a new empty component on each call, where the game returns the shared
        // CommonComponents.EMPTY.
        return text != null ? literal(text) : empty();
    }

    static MutableComponent translatable(String key, Object... args) {
        return MutableComponent.translatableOf(key, null, args);
    }

    static MutableComponent translatableWithFallback(String key, String fallback, Object... args) {
        return MutableComponent.translatableOf(key, fallback, args);
    }
}

// Stand-in for Minecraft's FormattedText: text that can be walked piece by piece with its styles.
package net.minecraft.network.chat;

import java.util.List;
import java.util.Optional;

public interface FormattedText {
    /**
     * Holds Boolean.TRUE here, where the game's holds Unit.INSTANCE, so only its presence matches
     * the game.
     */
    Optional<Object> STOP_ITERATION = Optional.of(Boolean.TRUE);
    FormattedText EMPTY = new FormattedText() {
        @Override
        public <T> Optional<T> visit(StyledContentConsumer<T> output, Style parentStyle) {
            return Optional.empty();
        }
    };

    <T> Optional<T> visit(StyledContentConsumer<T> output, Style parentStyle);

    default <T> Optional<T> visit(ContentConsumer<T> output) {
        return visit((style, contents) -> output.accept(contents), Style.EMPTY);
    }

    default String getString() {
        StringBuilder sb = new StringBuilder();
        visit((style, contents) -> {
            sb.append(contents);
            return Optional.empty();
        }, Style.EMPTY);
        return sb.toString();
    }

    static FormattedText of(String text) {
        return of(text, Style.EMPTY);
    }

    static FormattedText of(String text, Style style) {
        return new FormattedText() {
            @Override
            public <T> Optional<T> visit(StyledContentConsumer<T> output, Style parentStyle) {
                return output.accept(style.applyTo(parentStyle), text);
            }
        };
    }

    static FormattedText composite(FormattedText... parts) {
        return composite(List.of(parts));
    }

    static FormattedText composite(List<? extends FormattedText> parts) {
        return new FormattedText() {
            @Override
            public <T> Optional<T> visit(StyledContentConsumer<T> output, Style parentStyle) {
                for (FormattedText part : parts) {
                    Optional<T> result = part.visit(output, parentStyle);
                    if (result.isPresent()) {
                        return result;
                    }
                }
                return Optional.empty();
            }
        };
    }

    interface ContentConsumer<T> {
        Optional<T> accept(String contents);
    }

    interface StyledContentConsumer<T> {
        Optional<T> accept(Style style, String contents);
    }
}

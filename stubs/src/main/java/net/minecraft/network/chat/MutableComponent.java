// Stand-in for Minecraft's MutableComponent: the one concrete Component of the stand-in.
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.function.UnaryOperator;

import net.minecraft.ChatFormatting;
import net.minecraft.locale.Language;
import net.minecraft.network.chat.contents.PlainTextContents;
import net.minecraft.network.chat.contents.TranslatableContents;

public class MutableComponent implements Component {
    private final String literal;
    private final String key;
    private final String fallback;
    private final Object[] args;
    private final List<Component> siblings = new ArrayList<>();
    private Style style = Style.EMPTY;

    private MutableComponent(String literal, String key, String fallback, Object[] args) {
        this.literal = literal;
        this.key = key;
        this.fallback = fallback;
        this.args = args;
    }

    static MutableComponent literalOf(String text) {
        return new MutableComponent(text, null, null, new Object[0]);
    }

    static MutableComponent translatableOf(String key, String fallback, Object[] args) {
        return new MutableComponent(null, key, fallback, args);
    }

    /** The translation key, or null for literal text. */
    public String translationKey() {
        return key;
    }

    public Object[] translationArgs() {
        return args;
    }

    @Override
    public String contentsText() {
        if (key == null) {
            return literal;
        }
        String pattern = Language.getInstance().getOrDefault(key, fallback != null ? fallback : key);
        if (args.length == 0) {
            return pattern;
        }
        Object[] plain = new Object[args.length];
        for (int i = 0; i < args.length; i++) {
            // Component arguments become plain strings here, so their styles are lost, unlike the
            // game, which keeps each argument component with its own style inside the translation.
            plain[i] = args[i] instanceof Component c ? c.getString() : String.valueOf(args[i]);
        }
        try {
            // String.format also accepts specifiers such as %d, where the game's translation
            // handles only %s, %n$s and %%.
            return String.format(Locale.ROOT, pattern, plain);
        } catch (RuntimeException e) {
            return pattern;
        }
    }

    @Override
    public ComponentContents getContents() {
        return key == null ? new PlainTextContents.LiteralContents(literal) : new TranslatableContents(key, args);
    }

    @Override
    public Style getStyle() {
        return style;
    }

    @Override
    public List<Component> getSiblings() {
        return siblings;
    }

    @Override
    public MutableComponent plainCopy() {
        return new MutableComponent(literal, key, fallback, args);
    }

    public MutableComponent setStyle(Style style) {
        this.style = style;
        return this;
    }

    public MutableComponent append(Component sibling) {
        siblings.add(sibling);
        return this;
    }

    public MutableComponent append(String text) {
        return append(Component.literal(text));
    }

    public MutableComponent withStyle(Style style) {
        this.style = style.applyTo(this.style);
        return this;
    }

    public MutableComponent withStyle(UnaryOperator<Style> change) {
        this.style = change.apply(this.style);
        return this;
    }

    public MutableComponent withStyle(ChatFormatting... formats) {
        this.style = this.style.applyFormats(formats);
        return this;
    }

    public MutableComponent withColor(int rgb) {
        this.style = this.style.withColor(rgb);
        return this;
    }

    @Override
    public boolean equals(Object o) {
        // Compares the flattened text and this component's own style, so a literal and a
        // translation that read the same are equal, where the game compares contents, siblings and
        // style.
        return o instanceof MutableComponent c && getString().equals(c.getString()) && style.equals(c.style);
    }

    @Override
    public int hashCode() {
        return getString().hashCode();
    }

    /** The text; a translation shows its key as well (as the game's own description of a component does). */
    @Override
    public String toString() {
        return key == null ? getString() : "translation{key='" + key + "', args=" + Arrays.toString(args) + "}";
    }
}

// Stand-in for Minecraft's OptionInstance: one game option, shown as a slider (a whole-number range) or as a
// button that cycles through its values.
package net.minecraft.client;

import java.util.List;

import net.minecraft.client.gui.components.AbstractSliderButton;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.Button;
import net.minecraft.network.chat.CommonComponents;
import net.minecraft.network.chat.Component;

public final class OptionInstance<T> {
    private final String captionKey;
    private final List<T> values;
    private final int min;
    private final int max;
    private T value;

    private OptionInstance(String captionKey, List<T> values, int min, int max, T initial) {
        this.captionKey = captionKey;
        this.values = values;
        this.min = min;
        this.max = max;
        this.value = initial;
    }

    public static OptionInstance<Boolean> createBoolean(String captionKey, boolean initial) {
        return new OptionInstance<>(captionKey, List.of(true, false), 0, 0, initial);
    }

    public static <E> OptionInstance<E> createCycle(String captionKey, List<E> values, E initial) {
        return new OptionInstance<>(captionKey, values, 0, 0, initial);
    }

    public static OptionInstance<Integer> createIntSlider(String captionKey, int min, int max, int initial) {
        return new OptionInstance<>(captionKey, null, min, max, initial);
    }

    public T get() {
        return value;
    }

    /**
     * Any value is stored unchecked and nothing is notified, whereas Minecraft's set checks the
     * value against the option's allowed values and runs its update callback.
     */
    public void set(T value) {
        this.value = value;
    }

    private Component label() {
        Component shown = value instanceof Boolean on ? (on ? CommonComponents.OPTION_ON : CommonComponents.OPTION_OFF)
                : Component.literal(String.valueOf(value));
        return Component.translatable(captionKey).append(": ").append(shown);
    }

    @SuppressWarnings("unchecked")
    public AbstractWidget createButton(Options options, int x, int y, int width) {
        if (values == null) {
            OptionInstance<Integer> slider = (OptionInstance<Integer>) this;
            return new AbstractSliderButton(x, y, width, 20, label(), (double) (slider.value - min) / (max - min)) {
                @Override
                protected void updateMessage() {
                    setMessage(label());
                }

                @Override
                protected void applyValue() {
                    slider.value = min + (int) Math.round(value * (max - min));
                }
            };
        }
        return Button.builder(label(), button -> {
            value = values.get((values.indexOf(value) + 1) % values.size());
            button.setMessage(label());
        }).bounds(x, y, width, 20).build();
    }
}

// Stand-in for Minecraft's Registry: values under their identifiers, in registration order.
package net.minecraft.core;

import java.util.Optional;
import java.util.stream.Stream;

import net.minecraft.resources.Identifier;

public interface Registry<T> extends Iterable<T> {
    Identifier getKey(T value);

    T getValue(Identifier id);

    Optional<Holder.Reference<T>> get(Identifier id);

    Stream<Holder.Reference<T>> listElements();

    static <V, T extends V> T register(Registry<V> registry, Identifier id, T value) {
        ((MappedRegistry<V>) registry).put(id, value);
        return value;
    }
}

// Stand-in for Minecraft's Holder: a reference to a registered value.
package net.minecraft.core;

import java.util.Optional;

import com.mojang.datafixers.util.Either;

import net.minecraft.resources.ResourceKey;

public interface Holder<T> {
    T value();

    static <T> Holder<T> direct(T value) {
        return () -> value;
    }

    /** The value's key where it has one, else the value. */
    default Either<ResourceKey<T>, T> unwrap() {
        return Either.right(value());
    }

    /** The key it is registered under (none for a direct holder). */
    default Optional<ResourceKey<T>> unwrapKey() {
        return Optional.empty();
    }

    /** A value under its key. */
    record Reference<T>(ResourceKey<T> key, T value) implements Holder<T> {
        @Override
        public Either<ResourceKey<T>, T> unwrap() {
            return Either.left(key);
        }

        @Override
        public Optional<ResourceKey<T>> unwrapKey() {
            return Optional.of(key);
        }
    }
}

// Stand-in for Minecraft's RegistryAccess: a world's registries and data-driven values, by their keys.
package net.minecraft.core;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

import net.minecraft.resources.ResourceKey;

public class RegistryAccess {
    private final Map<ResourceKey<?>, Object> values = new HashMap<>();

    public <T> RegistryAccess with(ResourceKey<T> key, T value) {
        values.put(key, value);
        return this;
    }

    @SuppressWarnings("unchecked")
    public <T> Optional<Holder.Reference<T>> get(ResourceKey<T> key) {
        // Looks the key up in one flat map and wraps the value in a new holder on each call, where
        // the game resolves the key within the registry that the key names.
        return Optional.ofNullable((T) values.get(key)).map(value -> new Holder.Reference<>(key, value));
    }

    @SuppressWarnings("unchecked")
    public <E> Registry<E> lookupOrThrow(ResourceKey<? extends Registry<? extends E>> key) {
        if (!(values.get(key) instanceof Registry<?> registry)) {
            throw new IllegalStateException("Missing registry: " + key);
        }
        return (Registry<E>) registry;
    }
}

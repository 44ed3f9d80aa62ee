// Stand-in for Minecraft's RegistryAccess: a world's data-driven values, by key.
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
        return Optional.ofNullable((T) values.get(key)).map(value -> new Holder.Reference<>(key, value));
    }
}

// Stand-in for Minecraft's ResourceKey: a value's identifier within the registry it belongs to.
package net.minecraft.resources;

import net.minecraft.core.Registry;

/**
 * A new record each call; Minecraft interns keys, making equal keys one object.
 */
public record ResourceKey<T>(Identifier registry, Identifier identifier) {
    public static <T> ResourceKey<T> create(String registry, String path) {
        return new ResourceKey<>(Identifier.withDefaultNamespace(registry), Identifier.withDefaultNamespace(path));
    }

    public static <T> ResourceKey<Registry<T>> createRegistryKey(Identifier name) {
        return new ResourceKey<>(Identifier.withDefaultNamespace("root"), name);
    }

    public static <T> ResourceKey<T> create(ResourceKey<? extends Registry<T>> registry, Identifier id) {
        return new ResourceKey<>(registry.identifier(), id);
    }

    @Override
    public String toString() {
        return "ResourceKey[" + registry + " / " + identifier + "]";
    }
}

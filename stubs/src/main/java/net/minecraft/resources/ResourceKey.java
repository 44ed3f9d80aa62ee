// Stand-in for Minecraft's ResourceKey: a value's identifier within the registry it belongs to.
package net.minecraft.resources;

public record ResourceKey<T>(Identifier registry, Identifier identifier) {
    public static <T> ResourceKey<T> create(String registry, String path) {
        return new ResourceKey<>(Identifier.withDefaultNamespace(registry), Identifier.withDefaultNamespace(path));
    }
}

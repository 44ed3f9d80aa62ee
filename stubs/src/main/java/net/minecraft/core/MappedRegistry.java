// Stand-in for Minecraft's MappedRegistry: a registry kept in two maps.
package net.minecraft.core;

import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Stream;

import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

public class MappedRegistry<T> implements Registry<T> {
    private final Map<Identifier, T> byId = new LinkedHashMap<>();
    private final Map<T, Identifier> byValue = new IdentityHashMap<>();
    private final ResourceKey<? extends Registry<T>> key;
    /** The holder of each value, with its key. */
    private final Map<Identifier, Holder.Reference<T>> holders = new LinkedHashMap<>();

    public MappedRegistry() {
        this(null);
    }

    public MappedRegistry(ResourceKey<? extends Registry<T>> key) {
        this.key = key;
    }

    /**
     * A repeated id or value replaces the entry here without complaint, where the game's registry
     * throws on a duplicate.
     */
    void put(Identifier id, T value) {
        byId.put(id, value);
        byValue.put(value, id);
        holders.put(id, new Holder.Reference<>(new ResourceKey<>(key == null ? null : key.identifier(), id), value));
    }

    @Override
    public Identifier getKey(T value) {
        return byValue.get(value);
    }

    @Override
    public T getValue(Identifier id) {
        return byId.get(id);
    }

    @Override
    public Optional<Holder.Reference<T>> get(Identifier id) {
        return Optional.ofNullable(holders.get(id));
    }

    @Override
    public Stream<Holder.Reference<T>> listElements() {
        return holders.values().stream();
    }

    @Override
    public Iterator<T> iterator() {
        return byId.values().iterator();
    }
}

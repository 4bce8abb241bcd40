// Stand-in for ForgeRegistry (Forge 47): not the real code.
package net.minecraftforge.registries;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;

public class ForgeRegistry<V> implements IForgeRegistry<V> {
    private final Map<ResourceLocation, V> byKey = new LinkedHashMap<>();
    private final Map<V, ResourceLocation> keys = new HashMap<>();
    private final ResourceLocation defaultKey;
    private Map<ResourceLocation, Set<V>> tags = Map.of();

    public ForgeRegistry(String defaultKey) { this.defaultKey = defaultKey == null ? null : new ResourceLocation(defaultKey); }

    @Override public V getValue(ResourceLocation key) {
        V v = key == null ? null : byKey.get(key);
        return v != null || defaultKey == null ? v : byKey.get(defaultKey);
    }
    /**
     * An unregistered value gives null here. Forge gives the registry's default key when there is
     * one.
     */
    @Override public ResourceLocation getKey(V value) { return keys.get(value); }
    @Override public boolean containsKey(ResourceLocation key) { return byKey.containsKey(key); }

    @Override public void register(ResourceLocation key, V value) {
        if (byKey.containsKey(key)) throw new IllegalStateException("Duplicate registration " + key);
        byKey.put(key, value);
        keys.put(value, key);
    }
    @Override public void bindTags(Map<ResourceLocation, Set<V>> tags) { this.tags = Map.copyOf(tags); }
    @Override public Set<V> tagged(TagKey<V> tag) { return tags.getOrDefault(tag.location(), Set.of()); }
}

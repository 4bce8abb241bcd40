// Stand-in for IForgeRegistry (Forge 47): not the real code.
package net.minecraftforge.registries;

import java.util.Map;
import java.util.Set;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;

public interface IForgeRegistry<V> {
    /** The registered value, the registry's default (air, empty) when it has one, else null. */
    V getValue(ResourceLocation key);
    ResourceLocation getKey(V value);
    boolean containsKey(ResourceLocation key);

    /** Host: adds a value under an id. */
    void register(ResourceLocation key, V value);
    /** Host: replaces the loaded tags (tag id → members). */
    void bindTags(Map<ResourceLocation, Set<V>> tags);
    /** Host: the members of a loaded tag (empty when unknown). */
    Set<V> tagged(TagKey<V> tag);
}

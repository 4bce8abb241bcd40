// Stand-in for TagKey (Minecraft 1.20.1): not the real code.
package net.minecraft.tags;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

/**
 * There is no equals or hashCode, so two keys only match if they are the same object. Minecraft's
 * record type compares by value and interns its keys.
 */
public final class TagKey<T> {
    private final ResourceKey<T> registry;
    private final ResourceLocation location;

    private TagKey(ResourceKey<T> registry, ResourceLocation location) { this.registry = registry; this.location = location; }

    /** create */
    public static <T> TagKey<T> m_203882_(ResourceKey<T> registry, ResourceLocation location) { return new TagKey<>(registry, location); }

    public ResourceKey<T> registry() { return registry; }
    public ResourceLocation location() { return location; }
}

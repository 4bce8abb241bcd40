// Stand-in for ResourceKey (Minecraft 1.20.1): not the real code.
package net.minecraft.resources;

/** A registry name plus an id in it. T is the element type of that registry. */
public final class ResourceKey<T> {
    private final ResourceLocation registry, location;

    public ResourceKey(ResourceLocation registry, ResourceLocation location) { this.registry = registry; this.location = location; }

    public ResourceLocation registry() { return registry; }
    public ResourceLocation location() { return location; }
}

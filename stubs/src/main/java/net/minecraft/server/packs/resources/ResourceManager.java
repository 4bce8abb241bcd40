// Stand-in for Minecraft's ResourceManager (Minecraft 1.20.1): not the real code.
package net.minecraft.server.packs.resources;

import java.util.*;
import java.util.function.Predicate;

import net.minecraft.resources.ResourceLocation;

public interface ResourceManager {
    /** Files under &lt;ns&gt;/folder of every pack, keyed "ns:folder/sub/name.ext", lowest pack first. */
    Map<ResourceLocation, List<Resource>> listResourceStacks(String folder, Predicate<ResourceLocation> filter);

    /** As listResourceStacks, keeping the last pack's file. */
    Map<ResourceLocation, Resource> listResources(String folder, Predicate<ResourceLocation> filter);

    Set<String> getNamespaces();
}

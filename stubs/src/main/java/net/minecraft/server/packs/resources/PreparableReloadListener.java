// Stand-in for Minecraft's PreparableReloadListener (Minecraft 1.20.1): not the real code.
package net.minecraft.server.packs.resources;

public interface PreparableReloadListener {
    /** Host: run this listener on the given resources (prepare, then apply, on the calling thread). */
    void reload(ResourceManager rm);
}

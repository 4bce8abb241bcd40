// Stand-in for Minecraft's FileToIdConverter (Minecraft 1.20.1): not the real code.
package net.minecraft.resources;

import java.util.List;
import java.util.Map;

import net.minecraft.server.packs.resources.Resource;
import net.minecraft.server.packs.resources.ResourceManager;

public class FileToIdConverter {
    private final String prefix;
    private final String extension;

    private FileToIdConverter(String prefix, String extension) {
        this.prefix = prefix;
        this.extension = extension;
    }

    public static FileToIdConverter json(String folder) { return new FileToIdConverter(folder, ".json"); }
    public static FileToIdConverter m_246568_(String folder) { return json(folder); }

    /** "ns:folder/a/b.json" to "ns:a/b" */
    public ResourceLocation fileToId(ResourceLocation file) {
        String p = file.getPath();
        return new ResourceLocation(file.getNamespace(), p.substring(prefix.length() + 1, p.length() - extension.length()));
    }

    public ResourceLocation m_245273_(ResourceLocation file) { return fileToId(file); }

    /** The top pack's file for each file id. */
    public Map<ResourceLocation, Resource> listMatchingResources(ResourceManager rm) {
        return rm.listResources(prefix, rl -> rl.getPath().endsWith(extension));
    }

    /** Every pack's file for each file id, lowest pack first. */
    public Map<ResourceLocation, List<Resource>> listMatchingResourceStacks(ResourceManager rm) {
        return rm.listResourceStacks(prefix, rl -> rl.getPath().endsWith(extension));
    }

    public Map<ResourceLocation, List<Resource>> m_246760_(ResourceManager rm) { return listMatchingResourceStacks(rm); }
}

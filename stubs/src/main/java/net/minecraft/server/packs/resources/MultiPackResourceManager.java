// Stand-in for Minecraft's MultiPackResourceManager (Minecraft 1.20.1): not the real code.
package net.minecraft.server.packs.resources;

import java.io.*;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.*;
import java.util.function.BiConsumer;
import java.util.function.Predicate;
import java.util.stream.Stream;

import net.minecraft.resources.ResourceLocation;

/** Host: pack folders in order (lowest first), each holding root/&lt;ns&gt;/... where root is "data" or "assets". */
public class MultiPackResourceManager implements ResourceManager {
    private final String root;
    private final List<Path> packs;

    public MultiPackResourceManager(String root, List<Path> packs) {
        this.root = root;
        this.packs = List.copyOf(packs);
    }

    private static List<Path> list(Path dir) throws IOException {
        if (!Files.isDirectory(dir)) return List.of();
        try (Stream<Path> s = Files.list(dir)) {
            return s.filter(Files::isDirectory).sorted().toList();
        }
    }

    private void scan(String folder, Predicate<ResourceLocation> filter, BiConsumer<ResourceLocation, Resource> out) {
        try {
            for (Path pack : packs) {
                for (Path nsDir : list(pack.resolve(root))) {
                    Path dir = nsDir.resolve(folder);
                    if (!Files.isDirectory(dir)) continue;
                    String ns = nsDir.getFileName().toString();
                    List<Path> files;
                    try (Stream<Path> s = Files.walk(dir)) {
                        files = s.filter(Files::isRegularFile).sorted().toList();
                    }
                    for (Path f : files) {
                        String rel = nsDir.relativize(f).toString().replace(File.separatorChar, '/');
                        // Unparsable names are dropped without the game's warning, and .mcmeta
                        // files are listed like others instead of being kept as metadata.
                        ResourceLocation rl = ResourceLocation.tryParse(ns + ":" + rel);
                        if (rl != null && filter.test(rl)) out.accept(rl, new Resource(f));
                    }
                }
            }
        } catch (IOException e) {
            // A listing failure here aborts the whole scan with UncheckedIOException, where the
            // game logs the error and goes on.
            throw new UncheckedIOException(e);
        }
    }

    @Override
    public Map<ResourceLocation, List<Resource>> listResourceStacks(String folder, Predicate<ResourceLocation> filter) {
        Map<ResourceLocation, List<Resource>> out = new TreeMap<>();
        scan(folder, filter, (rl, r) -> out.computeIfAbsent(rl, k -> new ArrayList<>()).add(r));
        return out;
    }

    @Override
    public Map<ResourceLocation, Resource> listResources(String folder, Predicate<ResourceLocation> filter) {
        Map<ResourceLocation, Resource> out = new TreeMap<>();
        scan(folder, filter, out::put);
        return out;
    }

    @Override
    public Set<String> getNamespaces() {
        Set<String> out = new TreeSet<>();
        try {
            for (Path pack : packs)
                for (Path ns : list(pack.resolve(root))) out.add(ns.getFileName().toString());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out;
    }
}

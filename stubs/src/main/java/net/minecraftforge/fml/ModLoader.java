// Stand-in for Forge's mod loading (Forge 47): not the real code.
package net.minecraftforge.fml;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.*;
import java.util.stream.Stream;

import com.mojang.logging.LogUtils;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import org.slf4j.Logger;

/** Host: plays Forge's loader for one mod. */
public final class ModLoader {
    private static final Logger LOGGER = LogUtils.getLogger();
    private static final IEventBus MOD_BUS = new EventBus();
    private static final List<Path> PACKS = new ArrayList<>();
    private static boolean loaded;

    public static void load(Class<?> modClass) {
        // Each load after the first returns at once, so this host loads only one mod.
        if (loaded) return;
        loaded = true;
        String modId = modClass.getAnnotation(Mod.class).value();
        ModLoadingContext.get().activeNamespace = modId;
        ModList.LOADED.add(modId);
        Path root;
        try {
            root = Path.of(modClass.getProtectionDomain().getCodeSource().getLocation().toURI());
        } catch (Exception e) {
            throw new IllegalStateException("no code source for " + modClass, e);
        }
        PACKS.add(root);
        try {
            modClass.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("could not construct " + modClass, e);
        }
        // Only folder code sources are scanned, so a mod packed as a jar gets no subscribers here,
        // unlike Forge. Only subscribers whose dists include CLIENT are registered, because this
        // host acts as the client.
        for (Class<?> c : scan(root, modClass.getPackageName(), modClass.getClassLoader())) {
            Mod.EventBusSubscriber sub = c.getAnnotation(Mod.EventBusSubscriber.class);
            if (!Arrays.asList(sub.value()).contains(Dist.CLIENT)) continue;
            (sub.bus() == Mod.EventBusSubscriber.Bus.MOD ? MOD_BUS : MinecraftForge.EVENT_BUS).register(c);
            LOGGER.debug("Registered subscriber {} on the {} bus", c.getName(), sub.bus());
        }
        // Only these three mod-bus events are posted, in this order. Forge also posts other
        // lifecycle events, such as FMLClientSetupEvent and the registry events.
        MOD_BUS.post(new FMLCommonSetupEvent());
        MOD_BUS.post(new net.minecraftforge.client.event.RegisterGuiOverlaysEvent());
        MOD_BUS.post(new net.minecraftforge.client.event.RegisterClientReloadListenersEvent());
    }

    /** The classes under pkg in the root folder that carry @Mod.EventBusSubscriber. */
    private static List<Class<?>> scan(Path root, String pkg, ClassLoader loader) {
        Path dir = root.resolve(pkg.replace('.', '/'));
        List<Class<?>> out = new ArrayList<>();
        if (!Files.isDirectory(dir)) {
            LOGGER.warn("Mod code source {} is not a folder; no subscribers scanned", root);
            return out;
        }
        try (Stream<Path> files = Files.walk(dir)) {
            for (Path f : files.filter(p -> p.toString().endsWith(".class")).sorted().toList()) {
                String rel = root.relativize(f).toString().replace(f.getFileSystem().getSeparator(), "/");
                String name = rel.substring(0, rel.length() - ".class".length()).replace('/', '.');
                try {
                    Class<?> c = Class.forName(name, false, loader);
                    if (c.isAnnotationPresent(Mod.EventBusSubscriber.class)) out.add(c);
                } catch (Throwable t) {
                    LOGGER.debug("Skipping {}: {}", name, t.toString());
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out;
    }

    /** The pack roots of the loaded mods (their code-source folders). */
    public static List<Path> modPacks() { return List.copyOf(PACKS); }

    public static IEventBus modBus() { return MOD_BUS; }

    private ModLoader() {}
}

// Stand-in for Forge's ModList (Forge 47): not the real code.
package net.minecraftforge.fml;

import java.util.*;

public class ModList {
    private static final ModList INSTANCE = new ModList();
    static final Set<String> LOADED = new LinkedHashSet<>(List.of("minecraft", "forge"));
    private static final Set<String> DECLARED = new LinkedHashSet<>();

    public static ModList get() { return INSTANCE; }

    public boolean isLoaded(String modId) {
        return LOADED.contains(modId) || DECLARED.contains(modId);
    }

    /** Host: pretend these mods are installed. */
    public static void declare(String... ids) { DECLARED.addAll(List.of(ids)); }

    /** Host: forget the declared mods. */
    public static void reset() { DECLARED.clear(); }
}

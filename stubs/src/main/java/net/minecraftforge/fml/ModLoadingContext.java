// Stand-in for Forge's ModLoadingContext (Forge 47): not the real code.
package net.minecraftforge.fml;

import java.util.EnumMap;
import java.util.Map;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.fml.config.ModConfig;

public class ModLoadingContext {
    private static final ModLoadingContext INSTANCE = new ModLoadingContext();
    private final Map<ModConfig.Type, ForgeConfigSpec> configs = new EnumMap<>(ModConfig.Type.class);
    String activeNamespace = "minecraft";

    public static ModLoadingContext get() { return INSTANCE; }

    /**
     * The spec is only kept by type, so a second spec of the same type replaces the first. Unlike
     * Forge, no config file is read or written.
     */
    public void registerConfig(ModConfig.Type type, ForgeConfigSpec spec) { configs.put(type, spec); }

    /** Host: the registered configs. */
    public Map<ModConfig.Type, ForgeConfigSpec> configs() { return configs; }

    public String getActiveNamespace() { return activeNamespace; }
}

// Stand-in for Minecraft's Language (Minecraft 1.20.1): not the real code.
package net.minecraft.locale;

import java.io.Reader;
import java.util.*;

import com.google.gson.*;
import com.mojang.logging.LogUtils;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.Resource;
import net.minecraft.server.packs.resources.ResourceManager;
import org.slf4j.Logger;

/** en_us only: every lang/en_us.json of the client packs. */
public class Language {
    private static final Logger LOGGER = LogUtils.getLogger();
    private static Language instance = new Language(Map.of());

    private final Map<String, String> entries;

    private Language(Map<String, String> entries) { this.entries = entries; }

    public static Language getInstance() { return instance; }
    public static Language m_128107_() { return getInstance(); }

    public boolean has(String key) { return entries.containsKey(key); }
    public boolean m_6722_(String key) { return has(key); }

    /** The translation, or the key itself when missing. */
    public String getOrDefault(String key) { return entries.getOrDefault(key, key); }

    /** Host: loads every &lt;ns&gt;:lang/en_us.json of the packs (later packs win) as the current language. */
    public static void load(ResourceManager assets) {
        Map<String, String> out = new HashMap<>();
        Map<ResourceLocation, List<Resource>> files = assets.listResourceStacks("lang", rl -> rl.getPath().equals("lang/en_us.json"));
        for (Map.Entry<ResourceLocation, List<Resource>> e : files.entrySet()) {
            for (Resource r : e.getValue()) {
                try (Reader reader = r.openAsReader()) {
                    JsonObject o = JsonParser.parseReader(reader).getAsJsonObject();
                    for (Map.Entry<String, JsonElement> kv : o.entrySet()) out.put(kv.getKey(), kv.getValue().getAsString());
                } catch (Exception ex) {
                    LOGGER.error("Couldn't read language file {}: {}", e.getKey(), ex.toString());
                }
            }
        }
        instance = new Language(out);
    }
}

/*
 * Loads camera presets for the opening cinematic on the client and supplies the one the config
 * selects. ClientSetup registers INSTANCE as a client reload listener, so m_5787_ runs on every
 * resource reload. It parses each JSON file with parse(), keys the preset by the file's resource
 * id, and then swaps in the new map in one assignment. active() reads the config on every call and
 * looks the id up in the current map, falling back to CinematicPreset.FALLBACK.
 */
package com.ixletix.introjourney.client;

import com.ixletix.introjourney.ClientConfig;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mojang.logging.LogUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.server.packs.resources.SimpleJsonResourceReloadListener;
import net.minecraft.util.GsonHelper;
import net.minecraft.util.profiling.ProfilerFiller;
import net.minecraft.world.phys.Vec3;

import org.slf4j.Logger;

/** Loads cinematic presets from assets/&lt;namespace&gt;/introjourney_cinematics/*.json; the id is the file id. */
public class CinematicManager extends SimpleJsonResourceReloadListener {
    public static final CinematicManager INSTANCE = new CinematicManager();

    private static final Logger LOGGER = LogUtils.getLogger();

    /**
     * Starts empty, so active() returns FALLBACK until the first reload has run.
     */
    private Map<String, CinematicPreset> presets = Map.of();

    private CinematicManager() {
        super(new Gson(), "introjourney_cinematics");
    }

    @Override
    protected void m_5787_(Map<ResourceLocation, JsonElement> files, ResourceManager manager, ProfilerFiller filler) {
        // A LinkedHashMap keeps the presets in the order the files were handed over.
        Map<String, CinematicPreset> out = new LinkedHashMap<>();
        // A file that fails to parse is logged and skipped, and the other presets still load.
        files.forEach((id, json) -> {
            try {
                out.put(id.toString(), parse(GsonHelper.m_13918_(json, "cinematic")));
            } catch (Exception ex) {
                LOGGER.error("Failed to load cinematic {}", id, ex);
            }
        });
        // Built in a local map first, so active() never sees a half-filled map during a reload.
        this.presets = out;
        LOGGER.info("Loaded {} intro cinematics", out.size());
    }

    private static CinematicPreset parse(JsonObject root) {
        // Duration in ticks, 100 when absent; it is also the default end of every subtitle line.
        int duration = GsonHelper.m_13824_(root, "duration", 100);
        List<CinematicPreset.Keyframe> keyframes = new ArrayList<>();
        // Keyframes stay in file order and are not sorted; sample() walks them in that order. The
        // keyframes array is required.
        for (JsonElement el : GsonHelper.m_13933_(root, "keyframes")) {
            JsonObject k = GsonHelper.m_13918_(el, "keyframe");
            // The offset array needs at least three numbers; a shorter one throws, and the whole
            // file is skipped.
            JsonArray o = GsonHelper.m_13933_(k, "offset");
            keyframes.add(new CinematicPreset.Keyframe(GsonHelper.m_13824_(k, "tick", 0),
                    new Vec3(o.get(0).getAsDouble(), o.get(1).getAsDouble(), o.get(2).getAsDouble()),
                    k.has("yaw") ? k.get("yaw").getAsFloat() : 0f, k.has("pitch") ? k.get("pitch").getAsFloat() : 0f));
        }
        // sample() starts from keyframes.get(0), so an empty list is refused here rather than
        // failing during playback.
        if (keyframes.isEmpty()) throw new IllegalArgumentException("a cinematic needs at least one keyframe");
        List<CinematicPreset.Line> lines = new ArrayList<>();
        // The lines array is optional. Each line needs "text", starts at tick 0 by default and
        // ends at the duration by default.
        for (JsonElement el : GsonHelper.m_13832_(root, "lines", new JsonArray())) {
            JsonObject l = GsonHelper.m_13918_(el, "line");
            lines.add(new CinematicPreset.Line(GsonHelper.m_13824_(l, "start", 0), GsonHelper.m_13824_(l, "end", duration),
                    GsonHelper.m_13906_(l, "text")));
        }
        // fade_in defaults to 20 ticks and player_visible_from to 0.
        return new CinematicPreset(duration, GsonHelper.m_13824_(root, "fade_in", 20),
                GsonHelper.m_13824_(root, "player_visible_from", 0), keyframes, lines);
    }

    /** The preset ClientConfig.PRESET names, or FALLBACK when that id isn't loaded. */
    public CinematicPreset active() {
        // The config is read on every call, so a changed preset id takes effect without a reload.
        String id = ClientConfig.PRESET.get();
        CinematicPreset preset = presets.get(id);
        if (preset == null) {
            // Logs on every call while the id is missing, not only once.
            LOGGER.warn("Cinematic preset '{}' is not loaded, using the built-in fallback", id);
            return CinematicPreset.FALLBACK;
        }
        return preset;
    }
}

/*
 * Loads origin, power and origin-layer JSON from datapacks, plus this mod's own
 * introjourney_origins entries, during a resource reload, and builds the list of pickable origins.
 * The reading stage (m_5944_) turns each data directory into per-id stacks of JSON objects, and
 * the building stage (m_5787_) turns those into OriginDef records. Building orders the configured
 * layers, collects each layer's origin ids and converts each origin with its powers and text keys.
 * It then overlays manual entries, sorts per layer and publishes the result into the shared
 * volatile list. enabled() applies the on/off and disabled-origin config at read time.
 */
package com.ixletix.introjourney.origin;

import com.ixletix.introjourney.Config;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.logging.LogUtils;

import java.io.Reader;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.resources.FileToIdConverter;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.Resource;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.server.packs.resources.SimplePreparableReloadListener;
import net.minecraft.util.GsonHelper;
import net.minecraft.util.profiling.ProfilerFiller;

import org.slf4j.Logger;

/**
 * Reads Origins datapacks and builds the pick-list from your configured layers.
 * compat.originsLayers picks the categories.
 */
public class OriginManager extends SimplePreparableReloadListener<OriginManager.Raw> {

    /**
     * Single shared instance; the private constructor keeps it the only one.
     */
    public static final OriginManager INSTANCE = new OriginManager();
    private static final Logger LOGGER = LogUtils.getLogger();
    // Keys of a "multiple" power that are not sub-powers.
    private static final Set<String> MULTIPLE_RESERVED = Set.of("type", "loading_priority", "name", "description",
            "hidden", "condition");

    /**
     * Snapshot handed from the reading stage to the building stage: origins, powers and manual
     * keep one object per id, while layers keep every file of a stack so they can be merged.
     */
    public record Raw(
            Map<ResourceLocation, JsonObject> origins,
            Map<ResourceLocation, JsonObject> powers,
            Map<ResourceLocation, List<JsonObject>> layers,
            Map<ResourceLocation, JsonObject> manual) {
    }

    /**
     * Volatile and replaced whole by each reload, so callers of enabled() see either the previous
     * list or the new one.
     */
    private volatile List<OriginDef> all = List.of();

    private OriginManager() {
    }

    @Override
    protected Raw m_5944_(ResourceManager rm, ProfilerFiller profiler) {
        // Layers stay as full stacks because later layer files can add to or replace earlier ones;
        // the other directories only need the winning file.
        return new Raw(
                topOnly(readStacks(rm, "origins")),
                topOnly(readStacks(rm, "powers")),
                readStacks(rm, "origin_layers"),
                topOnly(readStacks(rm, "introjourney_origins")));
    }

    /**
     * The last object of each stack wins; an id whose files all failed to parse has an empty list
     * and is dropped here.
     */
    private static Map<ResourceLocation, JsonObject> topOnly(Map<ResourceLocation, List<JsonObject>> stacks) {
        Map<ResourceLocation, JsonObject> out = new LinkedHashMap<>();
        stacks.forEach((id, list) -> {
            if (!list.isEmpty())
                out.put(id, list.get(list.size() - 1));
        });
        return out;
    }

    private static Map<ResourceLocation, List<JsonObject>> readStacks(ResourceManager rm, String dir) {
        FileToIdConverter conv = FileToIdConverter.m_246568_(dir);
        Map<ResourceLocation, List<JsonObject>> out = new LinkedHashMap<>();
        // Each file is parsed on its own: non-object JSON is skipped silently, and a read or parse
        // failure logs a warning and skips only that file, keeping the rest of the stack.
        for (Map.Entry<ResourceLocation, List<Resource>> e : conv.m_246760_(rm).entrySet()) {
            List<JsonObject> list = new ArrayList<>();
            for (Resource r : e.getValue()) {
                try (Reader reader = r.m_215508_()) {
                    JsonElement el = JsonParser.parseReader(reader);
                    if (el.isJsonObject())
                        list.add(el.getAsJsonObject());
                } catch (Exception ex) {
                    LOGGER.warn("Could not read {} in {}: {}", e.getKey(), dir, ex.toString());
                }
            }
            // The key is converted from a file path back to an id, so origins/foo.json in
            // namespace ns becomes ns:foo.
            out.put(conv.m_245273_(e.getKey()), list);
        }
        return out;
    }

    @Override
    protected void m_5787_(Raw raw, ResourceManager rm, ProfilerFiller profiler) {
        // collect the active layers with declared order, resolve its origin ids
        List<String> configured = new ArrayList<>(Config.ORIGINS_LAYERS.get());
        // The LinkedHashSet drops duplicate layer names while keeping the first position of each.
        List<String> layerIds = new ArrayList<>(new LinkedHashSet<>(configured));
        Map<String, Integer> layerOrder = new HashMap<>();
        for (String lid : layerIds) {
            ResourceLocation rl = ResourceLocation.m_135820_(lid);
            // An unparsable id or a layer with no files sorts with order 0.
            int order = 0;
            if (rl != null) {
                for (JsonObject f : raw.layers().getOrDefault(rl, List.of()))
                    order = Math.max(order, GsonHelper.m_13824_(f, "order", 0));
            }
            layerOrder.put(lid, order);
        }
        // List.sort is stable, so layers with equal order keep their configured order.
        layerIds.sort(Comparator.comparingInt(l -> layerOrder.get(l)));

        List<OriginDef> result = new ArrayList<>();
        // Counts only origins imported from layer files, not ones created solely by manual
        // entries.
        int auto = 0;

        for (String layerId : layerIds) {
            ResourceLocation layerRl = ResourceLocation.m_135820_(layerId);
            List<JsonObject> files = layerRl == null ? List.of() : raw.layers().getOrDefault(layerRl, List.of());
            LinkedHashSet<String> ids = new LinkedHashSet<>();
            for (JsonObject layer : files) {
                // A file with replace true discards ids gathered from earlier files of the same
                // stack, so files later in the stack can override rather than extend.
                if (GsonHelper.m_13855_(layer, "replace", false))
                    ids.clear();
                for (JsonElement e : GsonHelper.m_13832_(layer, "origins", new JsonArray())) {
                    // An entry is either a plain id or an object carrying its own origins array;
                    // objects without that array are ignored.
                    if (e.isJsonPrimitive()) {
                        ids.add(e.getAsString());
                    } else if (e.isJsonObject() && e.getAsJsonObject().has("origins")) {
                        for (JsonElement s : GsonHelper.m_13933_(e.getAsJsonObject(), "origins"))
                            ids.add(s.getAsString());
                    }
                }
            }
            // Warns only when no file exists at all; a layer file that lists nothing stays silent.
            if (files.isEmpty())
                LOGGER.warn("Origin layer '{}' (compat.originsLayers) was not found in any datapack", layerId);

            String layerName = layerNameOf(layerRl, layerId);
            List<OriginDef> inLayer = new ArrayList<>();
            for (String oid : ids) {
                ResourceLocation rl = ResourceLocation.m_135820_(oid);
                JsonObject originJson = rl == null ? null : raw.origins().get(rl);
                if (originJson == null) {
                    LOGGER.debug("Layer {} lists {} but no such origin file was found", layerId, oid);
                    continue;
                }
                // Unchoosable origins are left out before conversion, so they never reach the
                // picker.
                if (GsonHelper.m_13855_(originJson, "unchoosable", false))
                    continue;
                inLayer.add(fromOrigins(oid, rl, originJson, layerId, layerName, raw));
            }
            auto += inLayer.size();

            // Keyed by origin id so a manual entry for an imported origin overrides it instead of
            // adding a duplicate.
            Map<String, OriginDef> byOrigin = new LinkedHashMap<>();
            for (OriginDef d : inLayer)
                byOrigin.put(d.origin(), d);
            // Every manual entry is checked against every configured layer, so an entry naming a
            // layer outside compat.originsLayers never appears; a missing origin field throws, is
            // logged, and skips only that entry.
            raw.manual().forEach((fileId, m) -> {
                try {
                    String originId = GsonHelper.m_13906_(m, "origin");
                    // An entry without "layer" goes to compat.originsLayer.
                    String mLayer = GsonHelper.m_13851_(m, "layer", Config.ORIGINS_DEFAULT_LAYER.get());
                    if (!mLayer.equals(layerId))
                        return;
                    byOrigin.put(originId, merge(byOrigin.get(originId), fileId, originId, m, layerId, layerName));
                } catch (Exception ex) {
                    LOGGER.error("Bad introjourney_origins entry {}", fileId, ex);
                }
            });

            // Sorts by impact with negatives (the -1 used for unknown) counted as 0, then order,
            // then id; impacts -1, 0 and 2 put the first two together ahead of 2.
            byOrigin.values().stream()
                    .sorted(Comparator.<OriginDef>comparingInt(d -> Math.max(0, d.impact()))
                            .thenComparingInt(OriginDef::order)
                            .thenComparing(OriginDef::id))
                    .forEach(result::add);
        }

        // Layers are appended in sorted layer order, each already sorted internally.
        all = List.copyOf(result);
        LOGGER.info("Origin picker: {} origins imported from {} layer(s) {}", auto, layerIds.size(), layerIds);
        if (auto == 0 && Config.ORIGINS_ENABLED.get())
            LOGGER.warn("originsEnabled is on but no origins were found. Is Origins installed, and is compat.originsLayers right?");
    }

    /**
     * Returns "keys|fallback"; for ns:layer/x that is three name keys joined by semicolons, then
     * "|Layer X", and an unparsable id gives just "|" plus the raw text.
     */
    private static String layerNameOf(ResourceLocation rl, String layerId) {
        if (rl == null)
            return "|" + layerId;
        return String.join(";", keysFor("layer", rl, "name")) + "|" + pretty(rl.m_135815_());
    }

    /**
     * The id prefixes the layer, so one origin listed in two layers yields two distinct entries;
     * impact defaults to -1 when absent.
     */
    private static OriginDef fromOrigins(String oid, ResourceLocation rl, JsonObject o, String layerId, String layerName, Raw raw) {
        String name = resolvable(stringOf(o, "name"), keysFor("origin", rl, "name"), pretty(rl.m_135815_()));
        String desc = resolvable(stringOf(o, "description"), keysFor("origin", rl, "description"), "");
        return new OriginDef(
                layerId + "|" + oid,
                name, desc, iconOf(o),
                GsonHelper.m_13824_(o, "order", 0),
                oid, layerId, layerName,
                o.has("impact") ? GsonHelper.m_13824_(o, "impact", -1) : -1,
                powersOf(o, raw),
                List.of());
    }

    /**
     * Only string entries are resolved; object entries in the powers array are skipped.
     */
    private static List<OriginDef.Power> powersOf(JsonObject origin, Raw raw) {
        List<OriginDef.Power> out = new ArrayList<>();
        for (JsonElement e : GsonHelper.m_13832_(origin, "powers", new JsonArray())) {
            if (e.isJsonPrimitive())
                addPower(out, e.getAsString(), raw);
        }
        return out;
    }

    /**
     * An unknown power id is still listed with empty texts, while a hidden power is dropped along
     * with any children.
     */
    private static void addPower(List<OriginDef.Power> out, String powerId, Raw raw) {
        ResourceLocation rl = ResourceLocation.m_135820_(powerId);
        if (rl == null)
            return;
        JsonObject powerJson = raw.powers().get(rl);
        if (powerJson == null) {
            out.add(new OriginDef.Power(rl.toString(), "", "", List.of()));
            return;
        }
        if (GsonHelper.m_13855_(powerJson, "hidden", false))
            return;
        List<OriginDef.Power> children = new ArrayList<>();
        // For a multiple power, each non-reserved object key that has a type becomes a child whose
        // id is built as namespace:path_key, so key attack under ns:claws gives ns:claws_attack.
        if (GsonHelper.m_13851_(powerJson, "type", "").endsWith(":multiple")) {
            for (Map.Entry<String, JsonElement> entry : powerJson.entrySet()) {
                if (MULTIPLE_RESERVED.contains(entry.getKey()) || !entry.getValue().isJsonObject())
                    continue;
                JsonObject child = entry.getValue().getAsJsonObject();
                if (child.has("type") && !GsonHelper.m_13855_(child, "hidden", false)) {
                    ResourceLocation childId = ResourceLocation.m_135820_(
                            rl.m_135827_() + ":" + rl.m_135815_() + "_" + entry.getKey());
                    if (childId != null)
                        children.add(new OriginDef.Power(childId.toString(), orEmpty(stringOf(child, "name")),
                                orEmpty(stringOf(child, "description")), List.of()));
                }
            }
        }
        out.add(new OriginDef.Power(rl.toString(), orEmpty(stringOf(powerJson, "name")), orEmpty(stringOf(powerJson, "description")), children));
    }

    private static String orEmpty(String s) {
        return s == null ? "" : s;
    }

    /**
     * Builds up to three translation-key variants; path a/b yields a/b, a.b and a_b forms, while a
     * path without slashes collapses to one key through the set.
     */
    private static List<String> keysFor(String type, ResourceLocation rl, String suffix) {
        LinkedHashSet<String> keys = new LinkedHashSet<>();
        String path = rl.m_135815_();
        keys.add(type + "." + rl.m_135827_() + "." + path + "." + suffix);
        keys.add(type + "." + rl.m_135827_() + "." + path.replace('/', '.') + "." + suffix);
        keys.add(type + "." + rl.m_135827_() + "." + path.replace('/', '_') + "." + suffix);
        return new ArrayList<>(keys);
    }

    /**
     * Returns null when the field is missing or unreadable; for a text-component object the
     * translate key is preferred over literal text.
     */
    private static String stringOf(JsonObject o, String field) {
        if (!o.has(field))
            return null;
        JsonElement el = o.get(field);
        if (el.isJsonPrimitive())
            return el.getAsString();
        if (el.isJsonObject()) {
            JsonObject c = el.getAsJsonObject();
            if (c.has("translate"))
                return c.get("translate").getAsString();
            if (c.has("text"))
                return c.get("text").getAsString();
        }
        return null;
    }

    /**
     * A value with a dot and no space is treated as a key, so origin.ns.fox counts as one but "Mr.
     * Fox" does not.
     */
    private static boolean looksLikeKey(String v) {
        return !v.contains(" ") && v.contains(".");
    }

    /**
     * Encodes "key1;key2|fallback": literal text becomes "|text", while a key-like value is tried
     * first, then the generated keys, then the fallback.
     */
    private static String resolvable(String json, List<String> generated, String fallback) {
        if (json != null && !json.isEmpty() && !looksLikeKey(json))
            return "|" + json;
        List<String> keys = new ArrayList<>();
        if (json != null && !json.isEmpty())
            keys.add(json);
        keys.addAll(generated);
        return String.join(";", keys) + "|" + fallback;
    }

    /**
     * With no imported base, a fresh entry is built with a name from the manual file's path and a
     * player-head icon.
     */
    private static OriginDef merge(OriginDef base, ResourceLocation fileId, String oid, JsonObject m, String layerId, String layerName) {
        if (base == null)
            base = new OriginDef(layerId + "|" + oid, pretty(fileId.m_135815_()), "", "minecraft:player_head", 0, oid, layerId, layerName, -1, List.of(), List.of());
        List<String> extra = base.extraLines();
        // A present extra_lines array replaces the base lines entirely rather than appending.
        if (m.has("extra_lines")) {
            extra = new ArrayList<>();
            for (JsonElement e : GsonHelper.m_13933_(m, "extra_lines"))
                extra.add(e.getAsString());
        }
        // Each field present in the manual entry overrides the base; powers always come from the
        // base.
        return new OriginDef(
                base.id(),
                m.has("name") ? GsonHelper.m_13906_(m, "name") : base.name(),
                m.has("description") ? GsonHelper.m_13906_(m, "description") : base.description(),
                m.has("icon") ? iconOf(m) : base.icon(),
                m.has("order") ? GsonHelper.m_13824_(m, "order", 0) : base.order(),
                oid, layerId, layerName,
                m.has("impact") ? GsonHelper.m_13824_(m, "impact", -1) : base.impact(),
                base.powers(),
                extra);
    }

    /**
     * Accepts a plain id or an object with item, then id; anything else falls back to the player
     * head.
     */
    private static String iconOf(JsonObject o) {
        if (!o.has("icon"))
            return "minecraft:player_head";
        JsonElement el = o.get("icon");
        if (el.isJsonPrimitive())
            return el.getAsString();
        if (el.isJsonObject()) {
            JsonObject io = el.getAsJsonObject();
            if (io.has("item"))
                return GsonHelper.m_13906_(io, "item");
            if (io.has("id"))
                return GsonHelper.m_13906_(io, "id");
        }
        return "minecraft:player_head";
    }

    private static String pretty(String path) {
        StringBuilder sb = new StringBuilder();
        // Slashes and underscores become word breaks and only each word's first letter is
        // uppercased, so layer/my_thing gives "Layer My Thing".
        for (String part : path.replace('/', ' ').replace('_', ' ').split(" ")) {
            if (part.isEmpty())
                continue;
            if (sb.length() > 0)
                sb.append(' ');
            sb.append(Character.toUpperCase(part.charAt(0))).append(part.substring(1));
        }
        return sb.toString();
    }

    /** Returns the origins actually offered: the merged list, minus disabledOrigins. */
    public List<OriginDef> enabled() {
        // Config is read on every call, so toggling it or editing disabledOrigins takes effect
        // without a reload.
        if (!Config.ORIGINS_ENABLED.get())
            return List.of();
        return all.stream().filter(o -> !Config.DISABLED_ORIGINS.get().contains(o.origin())).toList();
    }

}

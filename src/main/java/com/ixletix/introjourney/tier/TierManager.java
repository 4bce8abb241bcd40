package com.ixletix.introjourney.tier;

import com.ixletix.introjourney.Config;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.mojang.logging.LogUtils;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.server.packs.resources.SimpleJsonResourceReloadListener;
import net.minecraft.util.GsonHelper;
import net.minecraft.util.profiling.ProfilerFiller;
import net.minecraft.world.Difficulty;

import org.slf4j.Logger;

/**
 * Loads and serves difficulty tiers from data/&lt;namespace&gt;/introjourney_tiers/*.json. Tier ids are the file ids
 * "namespace:path".
 */
public class TierManager extends SimpleJsonResourceReloadListener {
	public static final TierManager INSTANCE = new TierManager();

	private static final Logger LOGGER = LogUtils.getLogger();
	/** Tiers sort by ascending order, ties by id. */
	private static final Comparator<TierDef> ORDER = Comparator.comparingInt(TierDef::order).thenComparing(TierDef::id);

	/** Replaced as a whole on reload. */
	private Map<String, TierDef> tiers = Map.of();

	private TierManager() {
		super(new Gson(), "introjourney_tiers");
	}

	@Override
	protected void m_5787_(Map<ResourceLocation, JsonElement> files, ResourceManager manager, ProfilerFiller filler) {
		Map<String, TierDef> out = new LinkedHashMap<>();
		// A file that fails to parse is logged and skipped, and the other tiers still load.
		files.forEach((id, json) -> {
			try {
				out.put(id.toString(), parse(id, GsonHelper.m_13918_(json, "tier")));
			} catch (Exception ex) {
				LOGGER.error("Failed to load tier {}", id, ex);
			}
		});
		this.tiers = out;
		LOGGER.info("Loaded {} difficulty tiers", out.size());
	}

	private static TierDef parse(ResourceLocation id, JsonObject root) {
		Map<String, JsonPrimitive> gamerules = new LinkedHashMap<>();
		if (root.has("gamerules")) {
			root.getAsJsonObject("gamerules").entrySet().forEach(e -> gamerules.put(e.getKey(), e.getValue().getAsJsonPrimitive()));
		}
		Map<ResourceLocation, Double> attributes = new LinkedHashMap<>();
		if (root.has("mob_attributes")) {
			for (Map.Entry<String, JsonElement> e : root.getAsJsonObject("mob_attributes").entrySet()) {
				ResourceLocation attr = ResourceLocation.m_135820_(e.getKey());
				if (attr == null) {
					LOGGER.warn("Tier {} has an invalid attribute id '{}', skipping it", id, e.getKey());
					continue;
				}
				attributes.put(attr, e.getValue().getAsDouble());
			}
		}
		List<String> extra = new ArrayList<>();
		for (JsonElement e : GsonHelper.m_13832_(root, "extra_lines", new JsonArray())) extra.add(e.getAsString());
		return new TierDef(
				id.toString(),
				GsonHelper.m_13851_(root, "name", id.m_135815_()),
				GsonHelper.m_13851_(root, "description", ""),
				GsonHelper.m_13851_(root, "icon", "minecraft:paper"),
				GsonHelper.m_13824_(root, "order", 0),
				Difficulty.valueOf(GsonHelper.m_13851_(root, "vanilla", "normal").toUpperCase(Locale.ROOT)),
				GsonHelper.m_13855_(root, "lock_vanilla", false),
				gamerules,
				factor(root, "mob_damage"),
				factor(root, "player_damage"),
				factor(root, "hunger"),
				attributes,
				extra);
	}

	/** A multiplier, 1.0 when absent. */
	private static double factor(JsonObject root, String key) {
		return root.has(key) ? root.get(key).getAsDouble() : 1.0d;
	}

	/** Returns null for an unknown id; disabled tiers are still found. */
	public TierDef get(String id) {
		return tiers.get(id);
	}

	/** Tiers offered on the select screen, in display order. */
	public List<TierDef> selectable() {
		// DISABLED_TIERS is read on every call, so config changes apply without a reload.
		return tiers.values().stream().filter(t -> !Config.DISABLED_TIERS.get().contains(t.id())).sorted(ORDER).toList();
	}
}

/*
 * Reads the JSON files under the introjourney_kits data folder on each data reload, turns each
 * into a KitDef and serves the result to the rest of the mod. apply builds a fresh map keyed by
 * each file's namespaced id, then replaces the shared kits field in one assignment, so lookups
 * never see a half-built set. The lookups filter that map at call time against the disabled-kit
 * config, the required mod and the player's tier, so config changes take effect without a reload.
 */
package com.ixletix.introjourney.kit;

import com.ixletix.introjourney.Config;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.logging.LogUtils;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.TagParser;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.server.packs.resources.SimpleJsonResourceReloadListener;
import net.minecraft.util.GsonHelper;
import net.minecraft.util.profiling.ProfilerFiller;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.registries.ForgeRegistries;

import org.slf4j.Logger;

/**
 * Loads and serves intro kits from data/&lt;namespace&gt;/introjourney_kits/*.json. Kit ids are namespaced
 * "namespace:path" so any namespace can register kits without collisions.
 */
public class KitManager extends SimpleJsonResourceReloadListener {
	public static final KitManager INSTANCE = new KitManager();

	private static final Logger LOGGER = LogUtils.getLogger();
	/**
	 * Sorts by the kit's order number and breaks ties by id, so kits with equal order keep a
	 * stable alphabetical sequence.
	 */
	private static final Comparator<KitDef> ORDER = Comparator.comparingInt(KitDef::order).thenComparing(KitDef::id);

	/**
	 * Empty until the first reload, then swapped wholesale rather than mutated.
	 */
	private Map<String, KitDef> kits = Map.of();

	private KitManager() {
		super(new Gson(), "introjourney_kits");
	}

	protected void apply(Map<ResourceLocation, JsonElement> files, ResourceManager resources, ProfilerFiller profiler) {
		Map<String, KitDef> out = new LinkedHashMap<>();
		files.forEach((id, json) -> {
			// Each file is parsed in its own try block, so a broken kit is logged and skipped
			// while the rest still load.
			try {
				out.put(id.toString(), parse(id, GsonHelper.m_13918_(json, "kit")));
			} catch (Exception ex) {
				LOGGER.error("Failed to load kit {}", id, ex);
			}
		});
		this.kits = out;
		LOGGER.info("Loaded {} intro kits", out.size());
	}

	private static KitDef parse(ResourceLocation id, JsonObject root) {
		List<KitDef.KitItem> items = new ArrayList<>();
		for (JsonElement el : GsonHelper.m_13832_(root, "items", new JsonArray())) {
			JsonObject entry = GsonHelper.m_13918_(el, "item entry");
			ResourceLocation itemId = ResourceLocation.m_135820_(GsonHelper.m_13906_(entry, "item"));
			Item item = itemId == null ? null : ForgeRegistries.ITEMS.getValue(itemId);
			// Missing, malformed or unregistered item ids drop only this entry, not the whole kit.
			if (item == null || item == Items.f_41852_) {
				LOGGER.warn("Kit {} references unknown item '{}', skipping entry", id, entry.get("item"));
				continue;
			}
			ItemStack stack = new ItemStack(item, GsonHelper.m_13824_(entry, "count", 1));
			if (entry.has("contents")) {
				// contents runs before nbt because it may replace the stack, and nbt must land on
				// the final stack, merged into the tag contents wrote.
				stack = KitContents.apply(stack, GsonHelper.m_13906_(entry, "contents"), id);
			}
			if (entry.has("nbt")) {
				try {
					CompoundTag nbt = TagParser.m_129359_(GsonHelper.m_13906_(entry, "nbt"));
					// Merges into the stack's tag, keeping what contents wrote; on a parse error
					// the stack is kept without the extra nbt.
					stack.m_41784_().m_128391_(nbt);
				} catch (CommandSyntaxException ex) {
					LOGGER.warn("Kit {} has invalid nbt on {}", id, itemId);
				}
			}
			EquipmentSlot slot = null;
			if (entry.has("slot")) {
				try {
					// An unknown slot name leaves slot null, so grant puts the item in the
					// inventory instead of equipping it.
					slot = EquipmentSlot.m_20747_(GsonHelper.m_13906_(entry, "slot"));
				} catch (IllegalArgumentException ex) {
					LOGGER.warn("Kit {} has invalid slot on {}", id, itemId);
				}
			}
			KitDef.SpellInscription inscription = null;
			if (entry.has("inscribed_spells")) {
				List<String> spells = new ArrayList<>();
				JsonElement se = entry.get("inscribed_spells");
				// Accepts either a single spell id string or an array of them.
				if (se.isJsonArray()) se.getAsJsonArray().forEach(e -> spells.add(e.getAsString()));
				else spells.add(se.getAsString());
				List<Integer> levels = new ArrayList<>();
				// Without spell_level the list stays empty and levelFor treats every spell as
				// level 1.
				if (entry.has("spell_level")) {
					JsonElement le = entry.get("spell_level");
					if (le.isJsonArray()) le.getAsJsonArray().forEach(e -> levels.add(e.getAsInt()));
					else levels.add(le.getAsInt());
				}
				inscription = new KitDef.SpellInscription(spells, levels);
			}
			items.add(new KitDef.KitItem(stack, slot, inscription));
		}
		Set<String> tiers = new LinkedHashSet<>();
		if (root.has("tiers")) {
			GsonHelper.m_13933_(root, "tiers").forEach(e -> {
				String t = e.getAsString();
				// Unqualified tier names take the kit's namespace: in kit mymod:starter, tier
				// basic becomes mymod:basic.
				tiers.add(t.contains(":") ? t : id.m_135827_() + ":" + t);
			});
		}
		List<String> commands = new ArrayList<>();
		if (root.has("commands")) GsonHelper.m_13933_(root, "commands").forEach(e -> commands.add(e.getAsString()));
		List<String> extra = new ArrayList<>();
		if (root.has("extra_lines")) GsonHelper.m_13933_(root, "extra_lines").forEach(e -> extra.add(e.getAsString()));
		// Missing fields get defaults: name falls back to the file path, icon to a chest, order to
		// 0, and requires_mod to an empty string, which modPresent treats as no requirement.
		return new KitDef(
				id.toString(),
				GsonHelper.m_13851_(root, "name", id.m_135815_()),
				GsonHelper.m_13851_(root, "description", ""),
				GsonHelper.m_13851_(root, "icon", "minecraft:chest"),
				GsonHelper.m_13824_(root, "order", 0),
				tiers,
				GsonHelper.m_13851_(root, "requires_mod", ""),
				items, commands, extra);
	}

	/**
	 * Returns null for an unknown id; disabled kits are still found.
	 */
	public KitDef get(String id) {
		return kits.get(id);
	}

	/** Enabled kits (config + present mod), in display order. */
	public List<KitDef> enabled() {
		// Reads the disabled-kit config on every call rather than caching it.
		return kits.values().stream()
				.filter(k -> !Config.DISABLED_KITS.get().contains(k.id()) && k.modPresent())
				.sorted(ORDER).toList();
	}

	/** Whether a kit may be dealt to a player of the given tier. */
	public boolean usable(KitDef k, String tierId) {
		// Repeats the enabled and tier checks for one kit without building or sorting the list.
		return !Config.DISABLED_KITS.get().contains(k.id()) && k.modPresent() && k.allowedFor(tierId);
	}

	/** Kits usable by the given tier. */
	public List<KitDef> available(String tierId) {
		return enabled().stream().filter(k -> k.allowedFor(tierId)).toList();
	}

	@Override
	protected void m_5787_(Map<ResourceLocation, JsonElement> files, ResourceManager manager, ProfilerFiller filler) {
		// Reload hook from the superclass; forwards the loaded JSON map to apply.
		apply(files, manager, filler);
	}
}

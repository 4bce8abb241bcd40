/*
 * Runs the server half of the intro. Login or a replay calls begin, which may set a preset world
 * tier, records the player's position in ACTIVE, marks them held with a persistent tag and sends
 * StartIntro listing tiers, kits and origins. While a player is in ACTIVE, the tick handler pulls
 * them back to that position and mobs cannot target them. The client's SubmitChoices reaches
 * handleSubmit, which checks the choices against the server's own lists, resends StartIntro on any
 * mismatch, and otherwise applies them, marks the intro complete and sends IntroEnd. ACTIVE lives
 * only in memory while the tag is saved with the player, so release goes by the tag.
 */
package com.ixletix.introjourney.server;

import com.ixletix.introjourney.Config;
import com.ixletix.introjourney.NameRules;
import com.ixletix.introjourney.PlayerIntroData;
import com.ixletix.introjourney.WorldDifficultyData;
import com.ixletix.introjourney.kit.KitDef;
import com.ixletix.introjourney.kit.KitManager;
import com.ixletix.introjourney.network.ModNetwork;
import com.ixletix.introjourney.origin.OriginDef;
import com.ixletix.introjourney.origin.OriginManager;
import com.ixletix.introjourney.tier.TierDef;
import com.ixletix.introjourney.tier.TierManager;
import com.mojang.logging.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingChangeTargetEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.LogicalSide;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.network.PacketDistributor;

import org.slf4j.Logger;

/**
 * Server side of the intro screen: holds players in place while it is open, validates the
 * submitted choices again and applies them.
 */
public class IntroServerEvents {
	private static final Logger LOGGER = LogUtils.getLogger();
	/**
	 * Kept in persistent player data so a hold outlives a logout; release does nothing unless this
	 * tag is set.
	 */
	private static final String HELD_TAG = "introjourney_held";
	// Players currently in the intro, mapped to the position they are held at.
	private static final Map<UUID, Vec3> ACTIVE = new HashMap<>();

	/** Clears a hold left over from an earlier session, then starts the intro if it is still due. */
	@SubscribeEvent
	public void onLogin(PlayerEvent.PlayerLoggedInEvent e) {
		if (!(e.getEntity() instanceof ServerPlayer p)) return;
		// ACTIVE only knows holds from this server run, so a player missing from it who still
		// carries the tag is freed here before begin decides whether to hold them again.
		if (!ACTIVE.containsKey(p.m_20148_())) release(p);
		begin(p, false);
	}

	/** Shared by login and /introjourney replay; force skips the enabled and completion checks. */
	public static void begin(ServerPlayer p, boolean force) {
		MinecraftServer server = p.m_20194_();
		if (server == null) return;
		if (!force && (!Config.INTRO_ENABLED.get() || PlayerIntroData.isComplete(p))) return;
		// The preset tier is set before sendStart so StartIntro already reports the world tier and
		// does not ask for a difficulty.
		applyPresetTier(server);
		hold(p);
		sendStart(p, !Config.CINEMATIC_ENABLED.get());
	}

	@SubscribeEvent
	public void onLogout(PlayerEvent.PlayerLoggedOutEvent e) {
		if (!(e.getEntity() instanceof ServerPlayer p)) return;
		// The entry is dropped before release, so a later login finds no entry and calls release,
		// which returns early because the tag was already removed here.
		ACTIVE.remove(p.m_20148_());
		release(p);
	}

	/** Teleports a held player back once they are more than four blocks from their anchor. */
	@SubscribeEvent
	public void onPlayerTick(TickEvent.PlayerTickEvent e) {
		if (e.phase != TickEvent.Phase.END || e.side != LogicalSide.SERVER || !(e.player instanceof ServerPlayer p)) return;
		Vec3 anchor = ACTIVE.get(p.m_20148_());
		// Squared distance is compared, so 16.0 is four blocks: a player 5 blocks away (25) is
		// sent back, one 3 blocks away (9) is not.
		if (anchor != null && p.m_20182_().m_82557_(anchor) > 16.0d) {
			p.f_8906_.m_9774_(anchor.f_82479_, anchor.f_82480_, anchor.f_82481_, p.m_146908_(), p.m_146909_());
			// Motion is reset after the teleport so leftover movement does not carry the player
			// off again.
			p.m_20256_(Vec3.f_82478_);
		}
	}

	/** Mobs cannot target a player who is in the intro. */
	@SubscribeEvent
	public void onTarget(LivingChangeTargetEvent e) {
		if (e.getNewTarget() instanceof ServerPlayer p && ACTIVE.containsKey(p.m_20148_())) e.setNewTarget(null);
	}

	/**
	 * Only players in ACTIVE are handled. Every rejection below resends StartIntro with the
	 * cinematic skipped and applies nothing, so the client can choose again.
	 */
	public static void handleSubmit(ServerPlayer p, ModNetwork.SubmitChoices msg) {
		if (!ACTIVE.containsKey(p.m_20148_())) return;
		MinecraftServer server = p.m_20194_();
		if (server == null) return;
		WorldDifficultyData wd = WorldDifficultyData.get(server);
		List<TierDef> tiers = TierManager.INSTANCE.selectable();
		TierDef chosen = null;
		// A tier is required only when the world has none and selectable tiers exist; once the
		// world tier is set, the submitted tier id is ignored.
		if (!wd.isSet() && !tiers.isEmpty()) {
			chosen = tiers.stream().filter(t -> t.id().equals(msg.tierId())).findFirst().orElse(null);
			if (chosen == null) { sendStart(p, true); return; }
		}

		// Example: world tier unset and chosen tier "hard" give "hard", which filters kits before
		// the world tier is written.
		String effectiveTier = wd.isSet() ? wd.tierId() : chosen != null ? chosen.id() : "";
		KitDef kit = fixedKit(effectiveTier);
		List<KitDef> available = KitManager.INSTANCE.available(effectiveTier);
		// A configured kit that is usable for this tier replaces the player's kit choice;
		// otherwise the submitted kit must be one of those available, and with none available no
		// kit is granted.
		if (kit == null && !available.isEmpty()) {
			kit = available.stream().filter(k -> k.id().equals(msg.kitId())).findFirst().orElse(null);
			if (kit == null) { sendStart(p, true); return; }
		}

		// Origin ids are separated by ';'. Every offered layer must be picked exactly once, and
		// everything is validated before any choice is applied.
		List<OriginDef> picks = new ArrayList<>();
		List<OriginDef> origins = OriginManager.INSTANCE.enabled();
		if (!origins.isEmpty()) {
			Set<String> offeredLayers = new LinkedHashSet<>();
			for (OriginDef o : origins) offeredLayers.add(o.layer());
			Set<String> pickedLayers = new LinkedHashSet<>();
			// Example: offered layers A and B with "x;;y", x in A and y in B, passes because the
			// empty piece is skipped. Two origins from A fail the add, and one from A alone fails
			// the set comparison.
			for (String idStr : msg.originId().split(";")) {
				if (idStr.isEmpty()) continue;
				OriginDef found = null;
				for (OriginDef o : origins) if (o.id().equals(idStr)) { found = o; break; }
				if (found == null || !pickedLayers.add(found.layer())) { sendStart(p, true); return; }
				picks.add(found);
			}
			if (!pickedLayers.equals(offeredLayers)) { sendStart(p, true); return; }
		}

		// These run only after all three checks pass, so a rejected submit leaves the world tier,
		// inventory and origins untouched.
		if (chosen != null) WorldDifficultyData.choose(server, chosen);
		if (kit != null) kit.grant(p);
		for (OriginDef pick : picks) applyOrigin(p, pick);

		String name = NameRules.sanitize(msg.name());
		// An empty name after sanitizing leaves the stored name unchanged.
		if (!name.isEmpty()) {
			PlayerIntroData.setName(p, name);
			// The custom name is only set when MCA is loaded but not configured to control the name.
			if (ModList.get().isLoaded("mca") && !Config.MCA_CONTROLS_NAME.get()) p.m_6593_(Component.m_237113_(name));
		}
		// Completion is stored before the hold is lifted, so a later login's begin skips the
		// intro.
		PlayerIntroData.setComplete(p);
		ACTIVE.remove(p.m_20148_());
		release(p);
		ModNetwork.CHANNEL.send(PacketDistributor.PLAYER.with(() -> p), new ModNetwork.IntroEnd());
	}

	/** Applies an origin layer choice by running a configured player-targeted server command. */
	private static void applyOrigin(ServerPlayer p, OriginDef origin) {
		if (p.m_20194_() == null) return;
		// An origin with an empty layer uses the configured default layer.
		String layer = origin.layer().isEmpty() ? Config.ORIGINS_DEFAULT_LAYER.get() : origin.layer();
		// Placeholders are filled by plain text replacement; %player% becomes @s, so the selector
		// picks the player who is the command source.
		String cmd = Config.ORIGINS_COMMAND.get()
				.replace("%player%", "@s")
				.replace("%layer%", layer)
				.replace("%origin%", origin.origin());
		// The command runs from the player's own source at permission level 2.
		CommandSourceStack src = p.m_20203_().m_81325_(2).m_81324_();
		p.m_20194_().m_129892_().m_230957_(src, cmd);
	}

	private static ModNetwork.PowerInfo powerInfo(OriginDef.Power p) {
		// Converts a power and all its children recursively, keeping the tree shape.
		return new ModNetwork.PowerInfo(p.id(), p.name(), p.desc(), p.children().stream().map(IntroServerEvents::powerInfo).toList());
	}

	/**
	 * Returns null when no kit is configured, the id is unknown, or the kit is not usable for the
	 * tier.
	 */
	private static KitDef fixedKit(String tierId) {
		String id = Config.PREDEFINED_KIT.get();
		if (id.isEmpty()) return null;
		KitDef k = KitManager.INSTANCE.get(id);
		return k != null && KitManager.INSTANCE.usable(k, tierId) ? k : null;
	}

	private static void applyPresetTier(MinecraftServer server) {
		String id = Config.PREDEFINED_TIER.get();
		// A preset never replaces a tier already chosen for the world.
		if (id.isEmpty() || WorldDifficultyData.get(server).isSet()) return;
		TierDef t = TierManager.INSTANCE.get(id);
		if (t == null) { LOGGER.warn("predefinedTier '{}' does not match any loaded tier", id); return; }
		WorldDifficultyData.choose(server, t);
	}

	private static void sendStart(ServerPlayer p, boolean skipCinematic) {
		MinecraftServer server = p.m_20194_();
		WorldDifficultyData wd = WorldDifficultyData.get(server);
		List<TierDef> tiers = TierManager.INSTANCE.selectable();
		// Uses the same test as handleSubmit, so the client is asked for a tier exactly when the
		// server will require one.
		boolean needsDifficulty = !wd.isSet() && !tiers.isEmpty();
		boolean summary = Config.SHOW_RULE_SUMMARY.get();
		List<ModNetwork.TierInfo> tierInfos = tiers.stream().map(t -> new ModNetwork.TierInfo(
				t.id(), t.name(), t.description(), t.icon(), t.summary(summary))).toList();
		// All enabled kits go out with their tier lists, so the client can filter them by tier; an
		// item without a slot is sent with an empty slot name.
		List<ModNetwork.KitInfo> kitInfos = KitManager.INSTANCE.enabled().stream().map(k -> new ModNetwork.KitInfo(
				k.id(), k.name(), k.description(), k.icon(), List.copyOf(k.tiers()), k.summary(),
				k.items().stream().map(i -> new ModNetwork.PreviewItem(i.stack().m_41777_(),
						i.slot() == null ? "" : i.slot().m_20751_())).toList())).toList();
		// MCA naming needs the cinematic, the config flag and the mod loaded; when it is used the
		// name prompt is off, so at most one of the two is true.
		boolean useMca = !skipCinematic && Config.MCA_CONTROLS_NAME.get() && ModList.get().isLoaded("mca");
		boolean askName = !skipCinematic && Config.NAME_PROMPT.get() && !useMca;
		List<ModNetwork.OriginInfo> originInfos = OriginManager.INSTANCE.enabled().stream().map(o -> new ModNetwork.OriginInfo(
				o.id(), o.layer(), o.layerName(), o.name(), o.description(), o.icon(), o.summary(),
				o.powers().stream().map(IntroServerEvents::powerInfo).toList())).toList();
		ModNetwork.CHANNEL.send(PacketDistributor.PLAYER.with(() -> p), new ModNetwork.StartIntro(
				needsDifficulty, skipCinematic, askName, useMca, Config.SKIP_HOLD_TICKS.get(),
				Config.MAX_VISIBLE_ENTRIES.get(), wd.isSet() ? wd.tierId() : "", Config.PREDEFINED_KIT.get(),
				tierInfos, kitInfos, originInfos));
	}

	private static void hold(ServerPlayer p) {
		// The anchor is the position when the intro starts; a replay during an active intro
		// replaces it with the current position.
		ACTIVE.put(p.m_20148_(), p.m_20182_());
		p.m_20331_(true);
		p.m_20242_(true);
		p.m_20256_(Vec3.f_82478_);
		p.getPersistentData().m_128379_(HELD_TAG, true);
	}

	private static void release(ServerPlayer p) {
		// Returns early without the tag, so releasing a player who was never held changes nothing.
		if (!p.getPersistentData().m_128471_(HELD_TAG)) return;
		p.m_20331_(false);
		p.m_20242_(false);
		p.getPersistentData().m_128473_(HELD_TAG);
	}
}

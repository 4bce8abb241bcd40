package com.ixletix.introjourney.kit;

import com.ixletix.introjourney.Config;
import com.ixletix.introjourney.compat.IronsSpells;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Set;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.fml.ModList;

/**
 * One intro kit, built by KitManager from data/&lt;namespace&gt;/introjourney_kits. Stacks come with NBT parsed
 * and contents resolved (KitContents).
 */
public record KitDef(
		String id,
		String name,
		String description,
		String icon,
		int order,
		Set<String> tiers,
		String requiresMod,
		List<KitDef.KitItem> items,
		List<String> commands,
		List<String> extraLines) {

	/** One seat of a kit: the stack, an explicit EquipmentSlot where one was set, and an optional spell inscription. */
	public record KitItem(ItemStack stack, EquipmentSlot slot, SpellInscription inscription) {}

	/**
	 * Spells to inscribe into a stack the kit hands out: parallel spell ids and levels. A single "spell_level"
	 * applies to every spell; a level array pairs one-to-one and reuses its last value if it falls short; no level
	 * means level 1. Rides the kit item in the data format:
	 * "inscribed_spells": ["irons_spellbooks:fireball", ...] and "spell_level": 3 (or [2,5]).
	 */
	public record SpellInscription(List<String> spells, List<Integer> levels) {

		/**
		 * Worked example: levels [2,5] gives i=0 → 2, i=1 → 5 and i=2 → 5. Empty levels gives 1
		 * for every spell.
		 */
		public int levelFor(int i) {
			if (levels.isEmpty()) return 1;
			return i < levels.size() ? levels.get(i) : levels.get(levels.size() - 1);
		}

		/** "Fireball 3, Shock 5" */
		public String describe() {
			List<String> parts = new ArrayList<>();
			for (int i = 0; i < spells.size(); i++) {
				parts.add(pretty(spells.get(i)) + " " + levelFor(i));
			}
			return String.join(", ", parts);
		}

		/**
		 * "irons_spellbooks:fireball" becomes "Fireball". An id with no colon keeps its whole text
		 * (indexOf -1 + 1 = 0), and doubled underscores add no extra spaces.
		 */
		private static String pretty(String id) {
			String path = id.substring(id.indexOf(':') + 1);
			StringBuilder sb = new StringBuilder();
			for (String part : path.split("_")) {
				if (part.isEmpty()) continue;
				if (sb.length() > 0) sb.append(' ');
				sb.append(Character.toUpperCase(part.charAt(0))).append(part.substring(1));
			}
			return sb.toString();
		}
	}

	/**
	 * An empty tier set means every tier may use the kit.
	 */
	public boolean allowedFor(String tierId) {
		return tiers.isEmpty() || tiers.contains(tierId);
	}

	public boolean modPresent() {
		// A null or empty requiresMod means the kit needs no mod.
		return requiresMod == null || requiresMod.isEmpty() || ModList.get().isLoaded(requiresMod);
	}

	/** Display lines: each item with its count and spell inscription, then the extra lines. */
	public List<Component> summary() {
		List<Component> out = new ArrayList<>();
		for (KitItem ki : items) {
			ItemStack s = ki.stack();
			out.add(s.m_41613_() > 1
					? Component.m_237113_(s.m_41613_() + "\u00d7 ").m_7220_(s.m_41786_())
					: s.m_41786_().m_6881_());
			if (ki.inscription() != null) {
				out.add(Component.m_237110_("introjourney.kit.inscribed", ki.inscription().describe()));
			}
		}
		for (String line : extraLines) {
			out.add(Component.m_237115_(line));
		}
		return out;
	}

	/** Equips the stack if its slot is empty, otherwise puts it in the inventory, dropping it if that is full. */
	private static void give(ServerPlayer player, ItemStack stack, EquipmentSlot slot) {
		// The explicit slot is used only while it is empty. Otherwise the stack goes to the
		// inventory like any slotless item.
		if (slot != null && player.m_6844_(slot).m_41619_()) {
			player.m_8061_(slot, stack);
		} else if (!player.m_150109_().m_36054_(stack)) {
			player.m_36176_(stack, false);
		}
	}

	/**
	 * Grant everything this kit carries to a player, then run its commands if the config allows them. Items that
	 * name a slot are given first, so a slotless item can't take that slot (inventory slot 0 is the main hand).
	 */
	public void grant(ServerPlayer player) {
		for (KitItem ki : items.stream().sorted(Comparator.comparing(k -> k.slot() == null)).toList()) {
			if (ki.inscription() != null) {
				// Only the first infused stack takes the kit's slot; the rest go to the inventory.
				// An empty result falls through to the command path, then to a plain copy.
				List<ItemStack> infused = IronsSpells.infuse(ki.stack(), ki.inscription());
				if (!infused.isEmpty()) {
					for (int n = 0; n < infused.size(); n++) {
						give(player, infused.get(n), n == 0 ? ki.slot() : null);
					}
					continue;
				}
				if (IronsSpells.tryGiveByCommand(player, ki.stack(), ki.inscription())) {
					continue;
				}
			}
			// The kit's own stack is never handed out, so the same definition can be granted again
			// unchanged.
			give(player, ki.stack().m_41777_(), ki.slot());
		}
		// Commands are skipped when the config disallows them, when there are none, or when the
		// player has no server.
		if (Config.ALLOW_KIT_COMMANDS.get() && !commands.isEmpty() && player.m_20194_() != null) {
			// Commands run as the player, silently, at permission level 2.
			CommandSourceStack src = player.m_20203_().m_81325_(2).m_81324_();
			// Commands run one by one in list order.
			for (String cmd : commands) player.m_20194_().m_129892_().m_230957_(src, cmd);
		}
	}
}

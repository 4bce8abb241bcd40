/*
 * A record holding one parsed tier, whose summary() turns it into the display lines for the tier
 * picker. The lines are translatable Components. Multipliers are formatted by times(), which gives
 * the shortest plain decimal form.
 */
package com.ixletix.introjourney.tier;

import com.google.gson.JsonPrimitive;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.Difficulty;

/**
 * One difficulty tier, built by TierManager from data/&lt;namespace&gt;/introjourney_tiers. Damage, hunger and mob
 * attribute values are multipliers: 1.0 leaves the game unchanged.
 */
public record TierDef(
		String id,
		String name,
		String description,
		String icon,
		int order,
		Difficulty vanilla,
		boolean lockVanilla,
		Map<String, JsonPrimitive> gamerules,
		double mobDamage,
		double playerDamage,
		double hunger,
		Map<ResourceLocation, Double> mobAttributes,
		List<String> extraLines) {

	/** Display lines: with rules on, one line per rule that changes something; then the extra lines. */
	public List<Component> summary(boolean rules) {
		List<Component> out = new ArrayList<>();
		if (rules) {
			// With rules on, the vanilla difficulty line is always present, even at the default
			// "normal".
			out.add(Component.m_237110_("introjourney.tier.rule.vanilla", vanilla.name().toLowerCase(Locale.ROOT)));
			if (lockVanilla) out.add(Component.m_237115_("introjourney.tier.rule.locked"));
			// A multiplier of exactly 1.0 changes nothing, so it gets no line.
			if (mobDamage != 1.0d) out.add(Component.m_237110_("introjourney.tier.rule.mob_damage", times(mobDamage)));
			if (playerDamage != 1.0d) out.add(Component.m_237110_("introjourney.tier.rule.player_damage", times(playerDamage)));
			if (hunger != 1.0d) out.add(Component.m_237110_("introjourney.tier.rule.hunger", times(hunger)));
			// Attribute lines show only the path of the attribute id, not its namespace, in the
			// map's insertion order.
			mobAttributes.forEach((attr, factor) ->
					out.add(Component.m_237110_("introjourney.tier.rule.mob_attribute", attr.m_135815_(), times(factor))));
			gamerules.forEach((rule, value) ->
					out.add(Component.m_237110_("introjourney.tier.rule.gamerule", rule, value.getAsString())));
		}
		// Extra lines are translation keys and are added whether or not rules is set.
		for (String line : extraLines) out.add(Component.m_237115_(line));
		return out;
	}

	/** 1.5 becomes "1.5", 2.0 becomes "2". */
	private static String times(double factor) {
		// BigDecimal.valueOf goes through Double.toString, so 0.1 stays "0.1" instead of its full
		// binary expansion. toPlainString avoids exponent form after stripping: 100.0 becomes
		// "100", not "1E+2".
		return BigDecimal.valueOf(factor).stripTrailingZeros().toPlainString();
	}
}

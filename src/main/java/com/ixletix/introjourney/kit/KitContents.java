/*
 * Turns a kit entry's contents string into a concrete stack. Potions and tipped arrows get the
 * named potion written onto the same stack, buckets become the named fluid's bucket at the same
 * count, and any other item comes back untouched. Each failure logs a warning and falls back
 * instead of throwing.
 */
package com.ixletix.introjourney.kit;

import com.mojang.logging.LogUtils;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.BucketItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.PotionItem;
import net.minecraft.world.item.TippedArrowItem;
import net.minecraft.world.item.alchemy.Potion;
import net.minecraft.world.item.alchemy.PotionUtils;
import net.minecraft.world.item.alchemy.Potions;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.material.Fluids;
import net.minecraftforge.registries.ForgeRegistries;

import org.slf4j.Logger;

/**
 * Resolves a kit item's "contents" string: a potion id ("minecraft:strong_healing") for potions and
 * tipped arrows, or a fluid id ("minecraft:lava") for buckets, which swaps the bucket for that fluid's bucket.
 */
public final class KitContents {
	private static final Logger LOGGER = LogUtils.getLogger();

	public static ItemStack apply(ItemStack stack, String contents, ResourceLocation kitId) {
		// A malformed string gives a null id, which both branches treat like an unregistered one.
		ResourceLocation id = ResourceLocation.m_135820_(contents);
		Item item = stack.m_41720_();
		if (item instanceof PotionItem || item instanceof TippedArrowItem) {
			Potion potion = id != null && ForgeRegistries.POTIONS.containsKey(id) ? ForgeRegistries.POTIONS.getValue(id) : null;
			if (potion == null) {
				LOGGER.warn("Kit {}: unknown potion '{}', using a water bottle instead", kitId, contents);
				potion = Potions.f_43599_;
			}
			// Writes onto the caller's stack in place and returns that same instance.
			PotionUtils.m_43549_(stack, potion);
			return stack;
		}
		if (item instanceof BucketItem) {
			Fluid fluid = id != null && ForgeRegistries.FLUIDS.containsKey(id) ? ForgeRegistries.FLUIDS.getValue(id) : null;
			if (fluid == null || fluid == Fluids.f_76191_ || fluid.m_6859_() == Items.f_41852_) {
				LOGGER.warn("Kit {}: unknown or bucketless fluid '{}', keeping the bucket as written", kitId, contents);
				return stack;
			}
			// Builds a fresh stack, so callers must use the returned value; any tag on the old
			// stack is not carried over, which is why KitManager applies nbt after this call.
			return new ItemStack(fluid.m_6859_(), stack.m_41613_());
		}
		LOGGER.warn("Kit {}: 'contents' only works on potions, tipped arrows and buckets, ignoring it", kitId);
		return stack;
	}

	private KitContents() {}
}

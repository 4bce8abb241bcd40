// Stand-in for PotionUtils (Minecraft 1.20.1): not the real code.
package net.minecraft.world.item.alchemy;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;

public final class PotionUtils {
    /** setPotion: writes the potion's id under "Potion" in the stack's tag. */
    public static ItemStack m_43549_(ItemStack stack, Potion potion) {
        ResourceLocation id = ForgeRegistries.POTIONS.getKey(potion);
        CompoundTag tag = stack.getTag();
        if (tag == null) { tag = new CompoundTag(); stack.m_41751_(tag); }
        tag.m_128359_("Potion", id == null ? "minecraft:empty" : id.toString());
        return stack;
    }

    private PotionUtils() {}
}

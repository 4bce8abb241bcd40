// Stand-in for Potion (Minecraft 1.20.1): not the real code.
package net.minecraft.world.item.alchemy;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

public class Potion {
    @Override public String toString() {
        ResourceLocation id = ForgeRegistries.POTIONS.getKey(this);
        return id == null ? "unregistered_potion" : id.toString();
    }
}

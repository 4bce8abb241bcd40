// Stand-in for Item (Minecraft 1.20.1): not the real code.
package net.minecraft.world.item;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

public class Item {
    private final int maxStackSize;
    private final int maxDamage;

    public Item() { this(64, 0); }

    /** maxDamage 0 means the item takes no damage. */
    public Item(int maxStackSize, int maxDamage) { this.maxStackSize = maxStackSize; this.maxDamage = maxDamage; }

    public int getMaxStackSize() { return maxStackSize; }
    public int getMaxDamage() { return maxDamage; }

    @Override public String toString() {
        ResourceLocation id = ForgeRegistries.ITEMS.getKey(this);
        return id == null ? "unregistered_item" : id.m_135815_();
    }
}

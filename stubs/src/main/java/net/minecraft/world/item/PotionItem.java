// Stand-in for PotionItem (Minecraft 1.20.1): not the real code.
package net.minecraft.world.item;

public class PotionItem extends Item {
    public PotionItem() { super(1, 0); }
}

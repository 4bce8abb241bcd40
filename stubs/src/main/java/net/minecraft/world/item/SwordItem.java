// Stand-in for SwordItem (Minecraft 1.20.1): not the real code.
package net.minecraft.world.item;

public class SwordItem extends Item {
    public SwordItem(int durability) { super(1, durability); }
}

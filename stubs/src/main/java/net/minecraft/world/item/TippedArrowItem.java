// Stand-in for TippedArrowItem (Minecraft 1.20.1): not the real code.
package net.minecraft.world.item;

public class TippedArrowItem extends Item {
    public TippedArrowItem() { super(64, 0); }
}

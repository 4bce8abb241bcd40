// Stand-in for Minecraft NBT DoubleTag (Minecraft 1.20.1): not the real code.
package net.minecraft.nbt;

public class DoubleTag extends NumericTag {
    private DoubleTag(double v) { super(v, "d"); }

    public static DoubleTag valueOf(double v) { return new DoubleTag(v); }
}

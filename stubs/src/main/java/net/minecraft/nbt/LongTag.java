// Stand-in for Minecraft NBT LongTag (Minecraft 1.20.1): not the real code.
package net.minecraft.nbt;

public class LongTag extends NumericTag {
    private LongTag(long v) { super(v, "L"); }

    public static LongTag valueOf(long v) { return new LongTag(v); }
}

// Stand-in for Minecraft NBT FloatTag (Minecraft 1.20.1): not the real code.
package net.minecraft.nbt;

public class FloatTag extends NumericTag {
    private FloatTag(float v) { super(v, "f"); }

    public static FloatTag valueOf(float v) { return new FloatTag(v); }
}

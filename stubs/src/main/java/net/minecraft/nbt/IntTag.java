// Stand-in for Minecraft NBT IntTag (Minecraft 1.20.1): not the real code.
package net.minecraft.nbt;

public class IntTag extends NumericTag {
    private IntTag(int v) { super(v, ""); }

    public static IntTag valueOf(int v) { return new IntTag(v); }
}

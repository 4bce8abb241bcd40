// Stand-in for Minecraft NBT ByteTag (Minecraft 1.20.1): not the real code.
package net.minecraft.nbt;

public class ByteTag extends NumericTag {
    private ByteTag(byte v) { super(v, "b"); }

    public static ByteTag valueOf(byte v) { return new ByteTag(v); }
}

// Stand-in for Minecraft NBT ShortTag (Minecraft 1.20.1): not the real code.
package net.minecraft.nbt;

public class ShortTag extends NumericTag {
    private ShortTag(short v) { super(v, "s"); }

    public static ShortTag valueOf(short v) { return new ShortTag(v); }
}

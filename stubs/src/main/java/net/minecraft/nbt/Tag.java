// Stand-in for Minecraft NBT Tag (Minecraft 1.20.1): not the real code.
package net.minecraft.nbt;

/** toString() writes SNBT that TagParser reads back. */
public interface Tag {
    Tag copy();

    String getAsString();
}

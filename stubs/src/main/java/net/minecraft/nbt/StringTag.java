// Stand-in for Minecraft NBT StringTag (Minecraft 1.20.1): not the real code.
package net.minecraft.nbt;

public class StringTag implements Tag {
    private final String value;

    private StringTag(String value) { this.value = value; }

    public static StringTag valueOf(String v) { return new StringTag(v); }

    public static String quoteAndEscape(String s) {
        // This stub always uses double quotes; the game switches to single quotes when the text's
        // first quote is a double one.
        return '"' + s.replace("\\", "\\\\").replace("\"", "\\\"") + '"';
    }

    @Override public Tag copy() { return this; }
    @Override public String getAsString() { return value; }
    @Override public String toString() { return quoteAndEscape(value); }
    @Override public boolean equals(Object o) { return o instanceof StringTag s && s.value.equals(value); }
    @Override public int hashCode() { return value.hashCode(); }
}

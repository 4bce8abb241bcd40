// Stand-in for Minecraft NBT NumericTag (Minecraft 1.20.1): not the real code.
package net.minecraft.nbt;

public abstract class NumericTag implements Tag {
    private final Number value;
    private final String suffix;

    NumericTag(Number value, String suffix) {
        this.value = value;
        this.suffix = suffix;
    }

    public Number getAsNumber() { return value; }
    public byte getAsByte() { return value.byteValue(); }
    public int getAsInt() { return value.intValue(); }
    public double getAsDouble() { return value.doubleValue(); }

    @Override public Tag copy() { return this; }
    /**
     * This stub gives the bare number; the game's numeric getAsString keeps the SNBT suffix, as in
     * 1b.
     */
    @Override public String getAsString() { return String.valueOf(value); }
    @Override public String toString() { return value + suffix; }
    @Override public boolean equals(Object o) { return o != null && o.getClass() == getClass() && ((NumericTag) o).value.equals(value); }
    @Override public int hashCode() { return value.hashCode(); }
}

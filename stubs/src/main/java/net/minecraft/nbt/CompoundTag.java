// Stand-in for Minecraft NBT CompoundTag (Minecraft 1.20.1): not the real code.
package net.minecraft.nbt;

import java.util.*;
import java.util.regex.Pattern;

public class CompoundTag implements Tag {
    private static final Pattern BARE_KEY = Pattern.compile("[A-Za-z0-9._+-]+");
    private final Map<String, Tag> tags = new LinkedHashMap<>();

    /** put */
    public Tag m_128365_(String key, Tag value) { return tags.put(key, value); }
    /** putString */
    public void m_128359_(String key, String value) { tags.put(key, StringTag.valueOf(value)); }
    /** putBoolean (a byte 1 or 0) */
    public void m_128379_(String key, boolean value) { tags.put(key, ByteTag.valueOf((byte) (value ? 1 : 0))); }
    public void putInt(String key, int value) { tags.put(key, IntTag.valueOf(value)); }

    public Tag get(String key) { return tags.get(key); }
    public boolean contains(String key) { return tags.containsKey(key); }
    public Set<String> getAllKeys() { return tags.keySet(); }
    public int size() { return tags.size(); }
    public boolean isEmpty() { return tags.isEmpty(); }

    /** getString: "" when missing or not a string */
    public String m_128461_(String key) { return tags.get(key) instanceof StringTag s ? s.getAsString() : ""; }
    /** getCompound: a new empty, detached tag when missing */
    public CompoundTag m_128469_(String key) { return tags.get(key) instanceof CompoundTag c ? c : new CompoundTag(); }
    /** getBoolean: false when missing */
    public boolean m_128471_(String key) { return tags.get(key) instanceof NumericTag n && n.getAsByte() != 0; }
    public int getInt(String key) { return tags.get(key) instanceof NumericTag n ? n.getAsInt() : 0; }
    /** remove */
    public void m_128473_(String key) { tags.remove(key); }
    /** merge: copies other's entries in, merging into compounds both hold; returns this */
    public CompoundTag m_128391_(CompoundTag other) {
        other.tags.forEach((k, v) -> {
            if (v instanceof CompoundTag c && tags.get(k) instanceof CompoundTag mine) mine.m_128391_(c);
            else tags.put(k, v.copy());
        });
        return this;
    }

    @Override
    public CompoundTag copy() {
        CompoundTag c = new CompoundTag();
        tags.forEach((k, v) -> c.tags.put(k, v.copy()));
        return c;
    }

    @Override public String getAsString() { return toString(); }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("{");
        // Keys come out in insertion order here; the game's SNBT writer sorts the keys, so the
        // same tag can print differently.
        tags.forEach((k, v) -> {
            if (sb.length() > 1) sb.append(',');
            sb.append(BARE_KEY.matcher(k).matches() ? k : StringTag.quoteAndEscape(k)).append(':').append(v);
        });
        return sb.append('}').toString();
    }

    @Override public boolean equals(Object o) { return o instanceof CompoundTag c && c.tags.equals(tags); }
    @Override public int hashCode() { return tags.hashCode(); }
}

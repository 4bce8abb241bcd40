// Stand-in for DimensionDataStorage (Minecraft 1.20.1): not the real code.
package net.minecraft.world.level.storage;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Supplier;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.saveddata.SavedData;

/** SavedData by name: the live objects, and the tags they were saved to. */
public class DimensionDataStorage {
    private final Map<String, SavedData> live = new HashMap<>();
    private final Map<String, CompoundTag> saved = new HashMap<>();

    /** computeIfAbsent: the live data, else loaded from its saved tag, else newly created. */
    @SuppressWarnings("unchecked")
    public <T extends SavedData> T m_164861_(Function<CompoundTag, T> load, Supplier<T> create, String name) {
        SavedData d = live.get(name);
        if (d == null) {
            CompoundTag tag = saved.get(name);
            d = tag != null ? load.apply(tag) : create.get();
            live.put(name, d);
        }
        return (T) d;
    }

    /** Host: writes every dirty data to its tag and drops the live objects, as saving and reloading the world does. */
    public void save() {
        live.forEach((name, d) -> {
            if (d.isDirty()) { saved.put(name, d.m_7176_(new CompoundTag())); d.setDirty(false); }
        });
        live.clear();
    }

    /** Host: the saved tag of a data, or null. */
    public CompoundTag savedTag(String name) { return saved.get(name); }
}

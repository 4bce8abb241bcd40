// Stand-in for SynchedEntityData (Minecraft 1.20.1): not the real code.
package net.minecraft.network.syncher;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/** Entity values by id; only values set differently from the entity's defaults are kept. */
public class SynchedEntityData {
    public record DataValue<T>(int id, T value) {}

    private final Map<Integer, Object> values = new TreeMap<>();

    /** Host: set a value. */
    public void set(int id, Object value) { values.put(id, value); }
    /** Host: a value, or null when never set. */
    public Object get(int id) { return values.get(id); }

    /** getNonDefaultValues: null when there are none. */
    public List<DataValue<?>> m_252804_() {
        if (values.isEmpty()) return null;
        List<DataValue<?>> out = new ArrayList<>();
        values.forEach((id, v) -> out.add(new DataValue<>(id, v)));
        return out;
    }

    /** assignValues */
    public void m_135356_(List<DataValue<?>> list) { for (DataValue<?> v : list) values.put(v.id(), v.value()); }
}

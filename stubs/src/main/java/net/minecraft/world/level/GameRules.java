// Stand-in for GameRules (Minecraft 1.20.1): not the real code.
package net.minecraft.world.level;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;
import net.minecraft.server.MinecraftServer;

/** The rules of one world: a few vanilla boolean and integer rules. */
public class GameRules {
    /**
     * Rules keep their registration order here, unlike vanilla, whose map sorts them by name.
     */
    private static final Map<Key<?>, Type<?>> TYPES = new LinkedHashMap<>();

    public static final Key<BooleanValue> RULE_KEEPINVENTORY = register("keepInventory", false);
    public static final Key<BooleanValue> RULE_DAYLIGHT = register("doDaylightCycle", true);
    public static final Key<BooleanValue> RULE_DOMOBSPAWNING = register("doMobSpawning", true);
    public static final Key<BooleanValue> RULE_NATURAL_REGENERATION = register("naturalRegeneration", true);
    public static final Key<BooleanValue> RULE_MOBGRIEFING = register("mobGriefing", true);
    public static final Key<IntegerValue> RULE_RANDOMTICKING = register("randomTickSpeed", 3);
    public static final Key<IntegerValue> RULE_SPAWN_RADIUS = register("spawnRadius", 10);

    private final Map<Key<?>, Value<?>> rules = new LinkedHashMap<>();

    public GameRules() { TYPES.forEach((k, t) -> rules.put(k, t.factory.get())); }

    private static Key<BooleanValue> register(String id, boolean def) {
        Key<BooleanValue> k = new Key<>(id);
        TYPES.put(k, new Type<BooleanValue>(() -> new BooleanValue(def)));
        return k;
    }

    private static Key<IntegerValue> register(String id, int def) {
        Key<IntegerValue> k = new Key<>(id);
        TYPES.put(k, new Type<IntegerValue>(() -> new IntegerValue(def)));
        return k;
    }

    /** visitGameRuleTypes: every registered rule, in order. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void m_46164_(GameRuleTypeVisitor visitor) {
        // Only the generic visit is called, whereas vanilla also calls the visitor's boolean or
        // integer method for each rule.
        TYPES.forEach((k, t) -> visitor.m_6889_((Key) k, (Type) t));
    }

    /** getRule */
    @SuppressWarnings("unchecked")
    public <T extends Value<T>> T m_46170_(Key<T> key) { return (T) rules.get(key); }

    public boolean getBoolean(Key<BooleanValue> key) { return m_46170_(key).get(); }
    public int getInt(Key<IntegerValue> key) { return m_46170_(key).get(); }

    public static final class Key<T extends Value<T>> {
        private final String id;

        private Key(String id) { this.id = id; }

        /** getId: the rule's name. */
        public String m_46328_() { return id; }
        @Override public String toString() { return id; }
    }

    public static final class Type<T extends Value<T>> {
        private final Supplier<T> factory;

        private Type(Supplier<T> factory) { this.factory = factory; }
    }

    public abstract static class Value<T extends Value<T>> {}

    public static class BooleanValue extends Value<BooleanValue> {
        /**
         * The setter only changes this field and ignores its server, unlike vanilla, which then
         * runs the rule's change callback.
         */
        private boolean value;

        BooleanValue(boolean value) { this.value = value; }

        public boolean get() { return value; }
        /** set */
        public void m_46246_(boolean value, MinecraftServer server) { this.value = value; }
        @Override public String toString() { return Boolean.toString(value); }
    }

    public static class IntegerValue extends Value<IntegerValue> {
        /**
         * The setter ignores its server here too, with no change callback.
         */
        private int value;

        IntegerValue(int value) { this.value = value; }

        public int get() { return value; }
        /** set */
        public void m_151489_(int value, MinecraftServer server) { this.value = value; }
        @Override public String toString() { return Integer.toString(value); }
    }

    public interface GameRuleTypeVisitor {
        /** visit */
        default <T extends Value<T>> void m_6889_(Key<T> key, Type<T> type) {}
    }
}

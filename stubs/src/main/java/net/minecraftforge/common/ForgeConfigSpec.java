// Stand-in for Forge's ForgeConfigSpec (Forge 47): not the real code.
package net.minecraftforge.common;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

public class ForgeConfigSpec {
    private final List<ConfigValue<?>> values;

    private ForgeConfigSpec(List<ConfigValue<?>> values) { this.values = List.copyOf(values); }

    /** Host: puts every value of this spec back to its default. */
    public void reset() {
        values.forEach(ConfigValue::reset);
    }

    public static class Builder {
        private final List<String> path = new ArrayList<>();
        private final List<ConfigValue<?>> values = new ArrayList<>();

        /**
         * Comments are dropped here, whereas Forge keeps them and writes them into the config
         * file.
         */
        public Builder comment(String... lines) { return this; }

        public Builder push(String section) { path.add(section); return this; }

        public Builder pop() {
            if (path.isEmpty()) throw new IllegalStateException("pop without push");
            path.remove(path.size() - 1);
            return this;
        }

        private <V extends ConfigValue<?>> V add(V v) { values.add(v); return v; }

        private String key(String name) {
            return path.isEmpty() ? name : String.join(".", path) + "." + name;
        }

        public <T> ConfigValue<T> define(String name, T defaultValue) {
            return add(new ConfigValue<>(key(name), defaultValue, o -> defaultValue.getClass().isInstance(o)));
        }

        public BooleanValue define(String name, boolean defaultValue) {
            return add(new BooleanValue(key(name), defaultValue));
        }

        public IntValue defineInRange(String name, int defaultValue, int min, int max) {
            return add(new IntValue(key(name), defaultValue, min, max));
        }

        public <T> ConfigValue<List<? extends T>> defineList(String name, List<? extends T> defaultValue, Predicate<Object> elementValidator) {
            return add(new ConfigValue<>(key(name), defaultValue,
                    o -> o instanceof List<?> l && l.stream().allMatch(elementValidator)));
        }

        public ForgeConfigSpec build() { return new ForgeConfigSpec(values); }
    }

    public static class ConfigValue<T> {
        private final String path;
        final T defaultValue;
        T value;
        private final Predicate<Object> validator;

        ConfigValue(String path, T defaultValue, Predicate<Object> validator) {
            this.path = path;
            this.defaultValue = defaultValue;
            this.value = defaultValue;
            this.validator = validator;
        }

        /**
         * Gives the default until set, unlike Forge, which throws when no config is loaded.
         */
        public T get() { return value; }

        void reset() { value = defaultValue; }

        public T getDefault() { return defaultValue; }

        /**
         * Throws on an invalid value, while Forge's set stores the value without running the
         * validator.
         */
        public void set(T v) {
            if (v == null || !validator.test(v)) throw new IllegalArgumentException("Invalid value for " + path + ": " + v);
            value = v;
        }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(String path, boolean def) { super(path, def, o -> o instanceof Boolean); }
    }

    public static class IntValue extends ConfigValue<Integer> {
        IntValue(String path, int def, int min, int max) {
            super(path, def, o -> o instanceof Integer i && i >= min && i <= max);
            if (def < min || def > max) throw new IllegalArgumentException("Default of " + path + " out of range");
        }
    }
}

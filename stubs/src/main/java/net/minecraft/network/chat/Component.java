// Stand-in for Minecraft's Component (Minecraft 1.20.1): not the real code.
package net.minecraft.network.chat;

import java.util.List;

import com.google.gson.*;
import net.minecraft.ChatFormatting;

public interface Component extends FormattedText {
    /** The text as shown: literal text or the translation with its arguments, then the siblings. */
    @Override
    String getString();

    /** copy */
    MutableComponent m_6881_();

    List<Component> getSiblings();

    static MutableComponent literal(String text) { return new MutableComponent(text, null, new Object[0]); }
    static MutableComponent m_237113_(String text) { return literal(text); }

    static MutableComponent translatable(String key, Object... args) { return new MutableComponent(null, key, args); }
    static MutableComponent m_237110_(String key, Object... args) { return translatable(key, args); }

    static MutableComponent translatable(String key) { return translatable(key, new Object[0]); }
    static MutableComponent m_237115_(String key) { return translatable(key); }

    static MutableComponent empty() { return literal(""); }
    static MutableComponent m_237119_() { return empty(); }

    /** JSON form: {"text"} or {"translate","with"}, "color"/format flags, "extra" siblings. */
    class Serializer {
        private static final Gson GSON = new Gson();

        public static String toJson(Component c) { return GSON.toJson(toJsonTree(c)); }

        public static JsonElement toJsonTree(Component c) {
            MutableComponent m = (MutableComponent) c;
            JsonObject o = new JsonObject();
            if (m.key == null) {
                o.addProperty("text", m.text);
            } else {
                o.addProperty("translate", m.key);
                if (m.args.length > 0) {
                    JsonArray with = new JsonArray();
                    for (Object a : m.args)
                        with.add(a instanceof Component ac ? toJsonTree(ac) : new JsonPrimitive(String.valueOf(a)));
                    o.add("with", with);
                }
            }
            for (ChatFormatting f : m.formats) {
                if (f.isColor()) o.addProperty("color", f.getName());
                else if (f != ChatFormatting.RESET) o.addProperty(f == ChatFormatting.UNDERLINE ? "underlined" : f.getName(), true);
            }
            if (!m.getSiblings().isEmpty()) {
                JsonArray extra = new JsonArray();
                for (Component s : m.getSiblings()) extra.add(toJsonTree(s));
                o.add("extra", extra);
            }
            return o;
        }

        public static MutableComponent fromJson(String json) { return fromJson(JsonParser.parseString(json)); }

        public static MutableComponent fromJson(JsonElement e) {
            if (e.isJsonPrimitive()) return literal(e.getAsString());
            // A JSON array is rejected in this stub, while the game reads it as its first element
            // with the other elements appended as siblings.
            if (!e.isJsonObject()) throw new JsonParseException("Not a component: " + e);
            JsonObject o = e.getAsJsonObject();
            MutableComponent m;
            if (o.has("text")) {
                m = literal(o.get("text").getAsString());
            } else if (o.has("translate")) {
                Object[] args = new Object[0];
                if (o.has("with")) {
                    JsonArray with = o.getAsJsonArray("with");
                    args = new Object[with.size()];
                    for (int i = 0; i < args.length; i++) {
                        JsonElement a = with.get(i);
                        args[i] = a.isJsonPrimitive() ? a.getAsString() : fromJson(a);
                    }
                }
                m = translatable(o.get("translate").getAsString(), args);
            } else {
                // Only text and translate contents are read here; the game also reads keybind,
                // score, selector and nbt components.
                throw new JsonParseException("Don't know how to turn " + o + " into a Component");
            }
            if (o.has("color")) {
                // Only named colors are kept in this stub; the game also reads hex colors such as
                // #FF0000, which are dropped here.
                ChatFormatting f = ChatFormatting.getByName(o.get("color").getAsString());
                if (f != null && f.isColor()) m.m_130940_(f);
            }
            for (ChatFormatting f : ChatFormatting.values()) {
                String n = f == ChatFormatting.UNDERLINE ? "underlined" : f.getName();
                if (!f.isColor() && o.has(n) && o.get(n).getAsBoolean()) m.m_130940_(f);
            }
            if (o.has("extra"))
                for (JsonElement x : o.getAsJsonArray("extra")) m.m_7220_(fromJson(x));
            return m;
        }
    }
}

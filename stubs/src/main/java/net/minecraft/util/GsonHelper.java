// Stand-in for Minecraft's GsonHelper (Minecraft 1.20.1): not the real code.
package net.minecraft.util;

import com.google.gson.*;

public class GsonHelper {
    private static JsonPrimitive primitive(JsonObject o, String key, String what) {
        JsonElement e = o.get(key);
        if (e == null) throw new JsonSyntaxException("Missing " + key + ", expected to find " + what);
        // Errors here show the offending element itself, where the game names only its JSON type.
        if (!e.isJsonPrimitive()) throw new JsonSyntaxException("Expected " + key + " to be " + what + ", was " + e);
        return e.getAsJsonPrimitive();
    }

    /** getAsInt(object, key, fallback) */
    public static int m_13824_(JsonObject o, String key, int fallback) {
        if (!o.has(key)) return fallback;
        JsonPrimitive p = primitive(o, key, "an int");
        if (!p.isNumber()) throw new JsonSyntaxException("Expected " + key + " to be an int, was " + p);
        return p.getAsInt();
    }

    /** getAsString(object, key): missing or not a string is an error */
    public static String m_13906_(JsonObject o, String key) { return primitive(o, key, "a string").getAsString(); }

    /** getAsString(object, key, fallback) */
    public static String m_13851_(JsonObject o, String key, String fallback) { return o.has(key) ? m_13906_(o, key) : fallback; }

    /** getAsBoolean(object, key, fallback) */
    public static boolean m_13855_(JsonObject o, String key, boolean fallback) {
        return o.has(key) ? primitive(o, key, "a boolean").getAsBoolean() : fallback;
    }

    /** getAsJsonArray(object, key): missing or not an array is an error */
    public static JsonArray m_13933_(JsonObject o, String key) {
        JsonElement e = o.get(key);
        if (e == null) throw new JsonSyntaxException("Missing " + key + ", expected to find a JsonArray");
        if (!e.isJsonArray()) throw new JsonSyntaxException("Expected " + key + " to be a JsonArray, was " + e);
        return e.getAsJsonArray();
    }

    /** getAsJsonArray(object, key, fallback) */
    public static JsonArray m_13832_(JsonObject o, String key, JsonArray fallback) { return o.has(key) ? m_13933_(o, key) : fallback; }

    /** convertToJsonObject(element, what) */
    public static JsonObject m_13918_(JsonElement e, String what) {
        // A null element gives JsonSyntaxException here; the game's version dereferences it and
        // fails with NullPointerException.
        if (e == null || !e.isJsonObject()) throw new JsonSyntaxException("Expected " + what + " to be a JsonObject, was " + e);
        return e.getAsJsonObject();
    }
}

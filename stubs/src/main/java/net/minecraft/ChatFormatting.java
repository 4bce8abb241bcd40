// Stand-in for Minecraft's ChatFormatting (Minecraft 1.20.1): not the real code.
package net.minecraft;

import java.util.Locale;

/**
 * Formatting codes named by lowercase name; colours run BLACK to WHITE.
 */
public enum ChatFormatting {
    BLACK, DARK_BLUE, DARK_GREEN, DARK_AQUA, DARK_RED, DARK_PURPLE, GOLD, GRAY, DARK_GRAY, BLUE, GREEN, AQUA, RED,
    LIGHT_PURPLE, YELLOW, WHITE, OBFUSCATED, BOLD, STRIKETHROUGH, UNDERLINE, ITALIC, RESET;

    public boolean isColor() { return ordinal() <= WHITE.ordinal(); }

    public String getName() { return name().toLowerCase(Locale.ROOT); }

    public static ChatFormatting getByName(String name) {
        for (ChatFormatting f : values()) if (f.getName().equals(name)) return f;
        return null;
    }
}

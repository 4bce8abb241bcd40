// Stand-in for Minecraft's FormattedText (Minecraft 1.20.1): not the real code.
package net.minecraft.network.chat;

public interface FormattedText {
    String getString();
}

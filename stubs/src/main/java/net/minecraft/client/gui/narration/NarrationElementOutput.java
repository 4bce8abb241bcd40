// Stand-in for NarrationElementOutput (Minecraft 1.20.1): not the real code.
package net.minecraft.client.gui.narration;

import net.minecraft.network.chat.Component;

public interface NarrationElementOutput {
    void add(String kind, Component text);
}

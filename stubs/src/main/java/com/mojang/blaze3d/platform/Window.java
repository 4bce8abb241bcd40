// Stand-in for Window (Minecraft 1.20.1 / blaze3d): not the real code.
package com.mojang.blaze3d.platform;

import java.util.HashSet;
import java.util.Set;

public class Window {
    private final long handle = 1L;
    final Set<Integer> keysDown = new HashSet<>();

    public long getWindow() { return handle; }

    public int getGuiScaledWidth() { return 427; }

    public int getGuiScaledHeight() { return 240; }

    /** Host: holds a key down or lets it go. */
    public void setKeyDown(int key, boolean down) { if (down) keysDown.add(key); else keysDown.remove(key); }

    /** Host: lets every key go. */
    public void releaseAll() { keysDown.clear(); }
}

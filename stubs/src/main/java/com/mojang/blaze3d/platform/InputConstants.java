// Stand-in for InputConstants (Minecraft 1.20.1 / blaze3d): not the real code.
package com.mojang.blaze3d.platform;

import net.minecraft.client.Minecraft;

public final class InputConstants {
    public static final int KEY_SPACE = 32;

    public static boolean isKeyDown(long window, int key) {
        Window w = Minecraft.getInstance().getWindow();
        return w.getWindow() == window && w.keysDown.contains(key);
    }

    private InputConstants() {}
}

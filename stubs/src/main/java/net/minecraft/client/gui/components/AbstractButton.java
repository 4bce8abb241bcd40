// Stand-in for AbstractButton (Minecraft 1.20.1): not the real code.
package net.minecraft.client.gui.components;

import net.minecraft.network.chat.Component;

public abstract class AbstractButton extends AbstractWidget {
    public AbstractButton(int x, int y, int width, int height, Component message) { super(x, y, width, height, message); }

    public abstract void m_5691_();

    @Override
    public void onClick(double mx, double my) { m_5691_(); }

    /** Enter, Space or keypad Enter press an active, visible button. */
    @Override
    public boolean m_7933_(int key, int scan, int mods) {
        if (!f_93623_ || !f_93624_) return false;
        if (key != 257 && key != 32 && key != 335) return false;
        m_5691_();
        return true;
    }
}

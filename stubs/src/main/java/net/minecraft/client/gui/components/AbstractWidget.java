// Stand-in for AbstractWidget (Minecraft 1.20.1): not the real code.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.minecraft.network.chat.Component;

/**
 * Holds a widget's bounds, message and active and visible flags; rendering refreshes the hover
 * flag and then calls the subclass draw hook, and a left click inside an active, visible widget
 * calls onClick.
 */
public abstract class AbstractWidget {
    private int x, y;
    protected int width, height;
    private Component message;
    protected boolean isHovered;
    private boolean focused;
    public boolean f_93623_ = true;
    public boolean f_93624_ = true;

    public AbstractWidget(int x, int y, int width, int height, Component message) {
        this.x = x; this.y = y; this.width = width; this.height = height; this.message = message;
    }

    public int m_252754_() { return x; }
    public int m_252907_() { return y; }
    public void m_252865_(int x) { this.x = x; }
    public void m_253211_(int y) { this.y = y; }
    public int m_5711_() { return width; }
    public int m_93694_() { return height; }
    public Component m_6035_() { return message; }

    public boolean m_93696_() { return focused; }
    public void setFocused(boolean focused) { this.focused = focused; }
    public boolean m_198029_() { return isHovered || focused; }

    public void m_88315_(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        if (!f_93624_) return;
        isHovered = mouseX >= x && mouseY >= y && mouseX < x + width && mouseY < y + height;
        m_87963_(g, mouseX, mouseY, partialTick);
    }

    protected abstract void m_87963_(GuiGraphics g, int mouseX, int mouseY, float partialTick);

    protected abstract void m_168797_(NarrationElementOutput output);

    protected void m_168802_(NarrationElementOutput output) { output.add("title", message); }

    protected boolean clicked(double mx, double my) {
        return f_93623_ && f_93624_ && mx >= x && my >= y && mx < x + width && my < y + height;
    }

    public void onClick(double mx, double my) {}

    public boolean m_6375_(double mx, double my, int button) {
        if (button != 0 || !clicked(mx, my)) return false;
        // No click sound plays here, unlike Minecraft's AbstractWidget, which plays the button
        // sound on a valid click.
        onClick(mx, my);
        return true;
    }

    public boolean m_6348_(double mx, double my, int button) { return button == 0; }

    public boolean m_7979_(double mx, double my, int button, double dx, double dy) { return false; }

    public boolean m_6050_(double mx, double my, double delta) { return false; }

    public boolean m_7933_(int key, int scan, int mods) { return false; }

    public boolean charTyped(char c, int mods) { return false; }

    /** Host: whether (mx, my) lies on the widget (for scrolls and releases). */
    public boolean isMouseOver(double mx, double my) {
        return f_93623_ && f_93624_ && mx >= x && my >= y && mx < x + width && my < y + height;
    }
}

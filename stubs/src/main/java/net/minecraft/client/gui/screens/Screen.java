// Stand-in for Screen (Minecraft 1.20.1): not the real code.
package net.minecraft.client.gui.screens;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.network.chat.Component;

/**
 * A screen keeps its widgets in input order, with the drawable ones in a second list, and tracks
 * one focused widget; clicks focus the first widget that takes them and start a drag, while keys,
 * typed characters and drags go to the focused widget.
 */
public abstract class Screen {
    protected final Component f_96539_;
    public int f_96543_;
    public int f_96544_;
    protected Font f_96547_;
    private final List<AbstractWidget> children = new ArrayList<>();
    private final List<AbstractWidget> renderables = new ArrayList<>();
    private AbstractWidget focused;
    private boolean dragging;

    protected Screen(Component title) { this.f_96539_ = title; }

    /** Host: (re)initialises at the given GUI size, dropping old widgets. */
    public void init(Minecraft mc, int width, int height) {
        f_96547_ = mc.font;
        f_96543_ = width;
        f_96544_ = height;
        children.clear();
        renderables.clear();
        focused = null;
        m_7856_();
    }

    protected void m_7856_() {}

    public void m_7861_() {}

    public boolean m_6913_() { return true; }

    public boolean m_7043_() { return true; }

    /** Host: input widgets in order. */
    public List<AbstractWidget> children() { return children; }

    public <T extends AbstractWidget> T m_142416_(T widget) {
        renderables.add(widget);
        return m_7787_(widget);
    }

    public <T extends AbstractWidget> T m_7787_(T widget) {
        children.add(widget);
        return widget;
    }

    public void m_264313_(AbstractWidget widget) { setFocused(widget); }

    private void setFocused(AbstractWidget widget) {
        if (focused != null) focused.setFocused(false);
        focused = widget;
        if (widget != null) widget.setFocused(true);
    }

    public void m_88315_(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        for (AbstractWidget w : new ArrayList<>(renderables)) w.m_88315_(g, mouseX, mouseY, partialTick);
    }

    /** Escape closes the screen when it allows it; other keys go to the focused widget. */
    public boolean m_7933_(int key, int scan, int mods) {
        // Tab and the arrow keys do not move focus here, unlike Minecraft's Screen, which moves
        // between widgets with them.
        if (key == 256 && m_6913_()) {
            Minecraft.getInstance().setScreen(null);
            return true;
        }
        return focused != null && focused.m_7933_(key, scan, mods);
    }

    public boolean charTyped(char c, int mods) { return focused != null && focused.charTyped(c, mods); }

    public boolean m_6375_(double mx, double my, int button) {
        for (AbstractWidget w : new ArrayList<>(children)) {
            if (w.m_6375_(mx, my, button)) {
                setFocused(w);
                if (button == 0) dragging = true;
                return true;
            }
        }
        return false;
    }

    public boolean m_6348_(double mx, double my, int button) {
        dragging = false;
        for (AbstractWidget w : children) if (w.isMouseOver(mx, my)) return w.m_6348_(mx, my, button);
        return false;
    }

    public boolean m_7979_(double mx, double my, int button, double dx, double dy) {
        return focused != null && dragging && button == 0 && focused.m_7979_(mx, my, button, dx, dy);
    }

    public boolean m_6050_(double mx, double my, double delta) {
        for (AbstractWidget w : children) if (w.isMouseOver(mx, my)) return w.m_6050_(mx, my, delta);
        return false;
    }
}

// Stand-in for EditBox (Minecraft 1.20.1; cursor always at the end): not the real code.
package net.minecraft.client.gui.components;

import java.util.function.Predicate;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.minecraft.network.chat.Component;

/**
 * A one-line text field whose typed characters, backspace and setValue all pass the filter and
 * maxLength before changing the value, drawn with an optional border and a hint while empty.
 */
public class EditBox extends AbstractWidget {
    private final Font font;
    private String value = "";
    private Predicate<String> filter = s -> true;
    private int maxLength = 32;
    private boolean bordered = true;
    private int textColor = 0xE0E0E0;
    private Component hint;

    public EditBox(Font font, int x, int y, int width, int height, Component message) {
        super(x, y, width, height, message);
        this.font = font;
    }

    public void m_94144_(String v) {
        if (filter.test(v)) value = v.length() > maxLength ? v.substring(0, maxLength) : v;
    }

    public String m_94155_() { return value; }

    public void m_94153_(Predicate<String> filter) { this.filter = filter; }

    public void m_94199_(int max) {
        maxLength = max;
        if (value.length() > max) value = value.substring(0, max);
    }

    public void m_94182_(boolean bordered) { this.bordered = bordered; }

    public void m_94202_(int color) { textColor = color; }

    public void m_257771_(Component hint) { this.hint = hint; }

    private boolean canConsumeInput() { return f_93624_ && m_93696_(); }

    @Override
    public boolean charTyped(char c, int mods) {
        if (!canConsumeInput()) return false;
        if (c < ' ' || c == 127 || c == '\u00a7') return false;
        String next = value + c;
        if (next.length() <= maxLength && filter.test(next)) value = next;
        return true;
    }

    @Override
    public boolean m_7933_(int key, int scan, int mods) {
        // Only Backspace (259) is handled here, unlike Minecraft's EditBox, which also handles
        // Delete, the arrow keys, Home, End and Ctrl+A/C/V/X.
        if (!canConsumeInput() || key != 259) return false;
        if (!value.isEmpty()) {
            String next = value.substring(0, value.length() - 1);
            if (filter.test(next)) value = next;
        }
        return true;
    }

    @Override
    public void m_87963_(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        int tx = m_252754_(), ty = m_252907_();
        if (bordered) {
            g.m_280509_(tx - 1, ty - 1, tx + width + 1, ty + height + 1, m_93696_() ? 0xFFFFFFFF : 0xFFA0A0A0);
            g.m_280509_(tx, ty, tx + width, ty + height, 0xFF000000);
            tx += 4;
            ty += (height - 8) / 2;
        }
        if (!value.isEmpty()) g.m_280614_(font, Component.m_237113_(value), tx, ty, textColor, true);
        else if (hint != null) g.m_280614_(font, hint, tx, ty, 0xFF707070, false);
    }

    @Override
    protected void m_168797_(NarrationElementOutput output) { output.add("title", m_6035_()); }
}

// Stand-in for GuiGraphics (Minecraft 1.20.1; records text, draws nothing): not the real code.
package net.minecraft.client.gui;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;

public class GuiGraphics {
    private final PoseStack pose = new PoseStack();
    private final Deque<int[]> scissors = new ArrayDeque<>();
    private final List<String> text = new ArrayList<>();
    private final List<Entity> entities = new ArrayList<>();
    private final List<ItemStack> items = new ArrayList<>();

    /** Host: resolved strings drawn so far, in draw order. */
    public List<String> text() { return text; }

    /** Host: entities drawn so far (InventoryScreen portraits). */
    public List<Entity> entities() { return entities; }

    /** Host: item icons drawn so far, in draw order. */
    public List<ItemStack> items() { return items; }

    public PoseStack m_280168_() { return pose; }

    public void fill(int x1, int y1, int x2, int y2, int color) {}

    public void m_280509_(int x1, int y1, int x2, int y2, int color) { fill(x1, y1, x2, y2, color); }

    public void m_280024_(int x1, int y1, int x2, int y2, int colorFrom, int colorTo) {}

    public void m_280480_(ItemStack stack, int x, int y) { items.add(stack); }

    public void m_280588_(int x1, int y1, int x2, int y2) {
        int[] r = {x1, y1, x2, y2};
        int[] outer = scissors.peek();
        if (outer != null) r = new int[] {Math.max(x1, outer[0]), Math.max(y1, outer[1]), Math.min(x2, outer[2]), Math.min(y2, outer[3])};
        scissors.push(r);
    }

    public void m_280618_() { scissors.pop(); }

    /** Host: records a string drawn at (x, y) unless it is empty or falls wholly outside the scissor. */
    public int draw(Font font, String s, int x, int y) {
        int w = font.width(s);
        if (s.isEmpty()) return x;
        float[] a = pose.apply(x, y), b = pose.apply(x + w, y + font.lineHeight);
        int[] r = scissors.peek();
        if (r == null || (b[0] > r[0] && a[0] < r[2] && b[1] > r[1] && a[1] < r[3])) text.add(s);
        return x + w;
    }

    public int m_280614_(Font font, Component c, int x, int y, int color, boolean shadow) { return draw(font, c.getString(), x, y); }

    public int m_280649_(Font font, FormattedCharSequence s, int x, int y, int color, boolean shadow) { return draw(font, s.text(), x, y); }

    public void m_280137_(Font font, String s, int x, int y, int color) { draw(font, s, x - font.width(s) / 2, y); }

    public void drawCenteredString(Font font, Component c, int x, int y, int color) { m_280137_(font, c.getString(), x, y, color); }

    public void m_280653_(Font font, Component c, int x, int y, int color) { drawCenteredString(font, c, x, y, color); }
}

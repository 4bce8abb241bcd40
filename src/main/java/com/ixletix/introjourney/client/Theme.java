package com.ixletix.introjourney.client;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.util.Mth;

/** Palette and frame primitives. Colors are ARGB ints; frames are drawn with flat fills and
 *  1px borders with the corners cut. */
public final class Theme {
    public static final int BUTTON_BG          = 0xE6161C2B; // idle fill
    public static final int BUTTON_BG_HOVER    = 0xF01F2A42; // hover fill
    public static final int BUTTON_BG_SELECTED = 0xF0262F4D; // selected fill
    public static final int PRIMARY_BG         = 0xE61E2A3E; // primary button fill

    public static final int BUTTON_BG_DISABLED = 0xA0101420;
    public static final int BORDER             = 0xFF2E3B58; // hairline
    public static final int ACCENT             = 0xFFE8B84A; // selection/focus/armed
    public static final int TEXT               = 0xFFC7D0E2;
    public static final int TEXT_HOVER         = 0xFFFFFFFF;
    public static final int TEXT_SELECTED      = 0xFFFFE08A;
    public static final int TEXT_DISABLED      = 0xFF6B7385;
    public static final int DESC_TEXT          = 0xFFDDE3F0; // description body
    public static final int LINE_TEXT          = 0xFFA9B4CC; // faint secondary line
    public static final int PANEL_BG           = 0xCC0D1220; // see-through panel fill
    public static final int PANEL_BORDER       = 0xFF2E3B58;

    private Theme() {}

    /** per-channel linear blend of two ARGB colors, t clamped to 0..1. */
    public static int lerp(int c1, int c2, float t) {
        t = Mth.m_14036_(t, 0f, 1f);
        int out = 0;
        for (int shift = 24; shift >= 0; shift -= 8) {
            // & 0xFF drops the sign bits that >> copies into the top channel.
            int a = c1 >> shift & 0xFF;
            int b = c2 >> shift & 0xFF;
            // Truncates: a=0, b=255, t=0.5 gives 127.
            out |= ((int) (a + (b - a) * t) & 0xFF) << shift;
        }
        return out;
    }

    /** multiply just the alpha of an ARGB color by f (0..1). */
    public static int mulAlpha(int argb, float f) {
        // Example: alpha 0xE6 (230) at f=0.5 becomes 115; rgb is untouched.
        int a = (int) (((argb >>> 24) & 0xFF) * Mth.m_14036_(f, 0f, 1f));
        return (a << 24) | (argb & 0x00FFFFFF);
    }

    /** the rgb of a color at a given 0..1 alpha. */
    public static int withAlpha(int rgb, float alpha) {
        // Example: 0.28 gives (int)71.4 = 71.
        return ((int) (Mth.m_14036_(alpha, 0f, 1f) * 255) << 24) | (rgb & 0x00FFFFFF);
    }

    /** 1-px rounded border: a ring with the corners knocked off. */
    public static void ring(GuiGraphics g, int x, int y, int w, int h, int color) {
        // Top and bottom edges stop 2 px short of each side and the side edges 2 px short of top
        // and bottom. The four single pixels below fill the diagonal one step in, cutting each
        // corner.
        g.m_280509_(x + 2, y, x + w - 2, y + 1, color);
        g.m_280509_(x + 2, y + h - 1, x + w - 2, y + h, color);
        g.m_280509_(x, y + 2, x + 1, y + h - 2, color);
        g.m_280509_(x + w - 1, y + 2, x + w, y + h - 2, color);
        g.m_280509_(x + 1, y + 1, x + 2, y + 2, color);
        g.m_280509_(x + w - 2, y + 1, x + w - 1, y + 2, color);
        g.m_280509_(x + 1, y + h - 2, x + 2, y + h - 1, color);
        g.m_280509_(x + w - 2, y + h - 2, x + w - 1, y + h - 1, color);
    }

    /** rounded box: fill + 1px border, corners cut. */
    public static void box(GuiGraphics g, int x, int y, int w, int h, int fill, int border) {
        // Fill is inset 1 px with its top and bottom rows narrowed to match the cut corners. It is
        // drawn before ring so the border sits on top.
        g.m_280509_(x + 2, y + 1, x + w - 2, y + 2, fill);
        g.m_280509_(x + 1, y + 2, x + w - 1, y + h - 2, fill);
        g.m_280509_(x + 2, y + h - 2, x + w - 2, y + h - 1, fill);
        ring(g, x, y, w, h, border);
    }
}

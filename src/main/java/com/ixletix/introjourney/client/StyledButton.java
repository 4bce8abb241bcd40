package com.ixletix.introjourney.client;

import net.minecraft.Util;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractButton;
import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.minecraft.network.chat.Component;

/** Themed menu button: see-through fill, border that lights toward the accent on hover,
 *  selection feedback, and a soft accent ring. */
public class StyledButton extends AbstractButton {
    private final Runnable action;
    private final boolean primary;
    private final boolean centered;
    private final int textInset;

    private boolean selected;
    // eased animation state: targets come from (hovered|selected), framerate-independent lerp
    private float hover, sel;
    /**
     * Starts at construction; the clamp at dt keeps the first frame's gap from jumping the
     * animation.
     */
    private long lastMillis = Util.m_137550_();
    // fade multiplier: 0 = fully invisible (not drawn)
    public float alphaMul = 1f;

    /** textInset is the left padding when not centered. */
    public StyledButton(int x, int y, int w, int h, Component message,
                        boolean primary, boolean centered, int textInset, Runnable action) {
        super(x, y, w, h, message);
        this.primary = primary;
        this.centered = centered;
        this.textInset = textInset;
        this.action = action;
    }

    public void setSelected(boolean selected) { this.selected = selected; }

    @Override
    public void m_5691_() {
        action.run();
    }

    @Override
    protected void m_87963_(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        // frame dt (clamped) -> exponential ease toward this frame's targets
        long now = Util.m_137550_();
        // Capped at 0.1 s so a stall cannot snap hover and sel straight to their targets.
        float dt = Math.min(0.1f, (now - lastMillis) / 1000f);
        lastMillis = now;
        // Example: at 60 fps dt is about 0.0167 and k about 0.21. At the 0.1 s cap, k is about
        // 0.75.
        float k = 1f - (float) Math.exp(-dt * 14f);
        // Inactive buttons ease back toward unhovered.
        float hoverTarget = (f_93623_ && m_198029_()) ? 1f : 0f;
        hover += (hoverTarget - hover) * k;
        sel += ((selected ? 1f : 0f) - sel) * k;
        float glow = Math.max(hover * 0.6f, sel); // how "lit" the chrome is, 0..1

        // The easing above still runs while invisible, so state stays current when the fade
        // returns.
        if (alphaMul <= 0.01f) return; // fully faded — draw nothing

        int x = m_252754_(), y = m_252907_(), w = m_5711_(), h = m_93694_();

        int bg = Theme.lerp(primary ? Theme.PRIMARY_BG : Theme.BUTTON_BG, Theme.BUTTON_BG_HOVER, hover);
        bg = Theme.lerp(bg, Theme.BUTTON_BG_SELECTED, sel);
        int border = Theme.lerp(primary ? Theme.lerp(Theme.BORDER, Theme.ACCENT, 0.5f) : Theme.BORDER, Theme.ACCENT, glow);
        int text = Theme.lerp(Theme.TEXT, Theme.TEXT_HOVER, hover);
        // Primary labels sit at least 60% of the way toward TEXT_SELECTED.
        text = Theme.lerp(text, Theme.TEXT_SELECTED, Math.max(sel, primary ? 0.6f : 0f));
        // Inactive overrides every eased color, though the easing keeps advancing.
        if (!f_93623_) { bg = Theme.BUTTON_BG_DISABLED; border = Theme.BORDER; text = Theme.TEXT_DISABLED; }

        // apply the fade multiplier to the final colors (fill, border, label)
        bg = Theme.mulAlpha(bg, alphaMul);
        border = Theme.mulAlpha(border, alphaMul);
        text = Theme.mulAlpha(text, alphaMul);

        // soft accent ring while lit
        if (glow > 0.02f) {
            Theme.ring(g, x - 1, y - 1, w + 2, h + 2,
                    Theme.withAlpha(Theme.ACCENT, 0.28f * glow * alphaMul));
        }

        Theme.box(g, x, y, w, h, bg, border);

        // a soft top-lit highlight that strengthens with hover (over the fill, under the text)
        g.m_280509_(x + 3, y + 1, x + w - 3, y + 2,
                Theme.withAlpha(0xFFFFFF, (0.05f + 0.1f * hover) * alphaMul));

        // selection: a thin accent bar on the left edge, grows in as it arms
        int bar = Math.round(3 * Math.max(sel, hover * 0.6f));
        if (bar > 0) g.m_280509_(x + 1, y + 4, x + 1 + bar, y + h - 4, Theme.mulAlpha(Theme.ACCENT, alphaMul));

        Font font = Minecraft.m_91087_().f_91062_;
        // (h - 8) / 2 centers an 8-px label, e.g. h=22 gives y+7.
        int ty = y + (h - 8) / 2;

        // Checked after alphaMul: below 8 of 255 alpha the label is skipped.
        if (text >>> 24 < 8) return; // label nearly transparent — skip it
        if (centered) g.m_280653_(font, this.m_6035_(), x + w / 2, ty, text);
        else g.m_280614_(font, this.m_6035_(), x + textInset, ty, text, false);
    }

    @Override
    protected void m_168797_(NarrationElementOutput output) { this.m_168802_(output); }
}

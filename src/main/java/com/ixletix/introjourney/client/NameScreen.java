package com.ixletix.introjourney.client;

import com.ixletix.introjourney.NameRules;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.Util;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.util.Mth;

/** the name prompt: type your name. a themed editbox under the title at 2x scale, a subtitle and a
 *  continue button that is only active while the sanitized name is non-empty. */
public class NameScreen extends Screen {
    // set once at construction: Screen#init also fires on resize/rebuild, which would snap a
    // per-init timestamp back to zero and re-trigger the open fade
    private final long openMillis = Util.m_137550_();
    private final String initial;
    private ThemedEditBox box;
    private StyledButton go;

    public NameScreen(String initial) {
        super(Component.m_237115_("screen.introjourney.name.title"));
        this.initial = initial;
    }

    /** keeps the box from taking any character NameRules rejects. */
    private static boolean allowed(String s) {
        // An empty string passes, since the loop only fails on a rejected character.
        for (char c : s.toCharArray()) if (!NameRules.isAllowedChar(c)) return false;
        return true;
    }

    @Override
    protected void m_7856_() {
        // On a later init (resize or rebuild) the typed text carries over into the new box; the
        // first init falls back to the constructor's initial value.
        String v = box != null ? box.m_94155_() : initial;
        int w = 240;
        // Centered 240-wide frame, its top 12 px above mid-height; ThemedEditBox insets the text
        // area within it.
        box = new ThemedEditBox(this.f_96547_, this.f_96543_ / 2 - w / 2, this.f_96544_ / 2 - 12, w, 26,
                Component.m_237115_("screen.introjourney.name.hint"));
        box.m_94199_(NameRules.MAX_LENGTH);
        // allowed fails the whole string on its first rejected character, not just that character.
        box.m_94153_(NameScreen::allowed);
        box.m_94144_(v);
        box.m_257771_(Component.m_237115_("screen.introjourney.name.hint")); // faded prompt while empty
        this.m_142416_(box);
        this.m_264313_(box);

        go = this.m_142416_(new StyledButton(this.f_96543_ / 2 - 70, this.f_96544_ / 2 + 30, 140, 22,
                Component.m_237115_("screen.introjourney.name.continue"), true, true, 0, this::confirm));
    }

    private void confirm() {
        // go is null before the first init. Its active flag is set at each render, so Enter on an
        // empty sanitized name does nothing.
        if (go == null || !go.f_93623_) return;
        ClientIntro.onNameChosen(NameRules.sanitize(box.m_94155_()));
    }

    @Override
    public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
        // Returning true consumes the key, so super never sees Enter.
        if (keyCode == 257 || keyCode == 335) { confirm(); return true; } // enter / keypad-enter
        return super.m_7933_(keyCode, scanCode, modifiers);
    }

    @Override
    public void m_88315_(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        g.m_280509_(0, 0, this.f_96543_, this.f_96544_, 0xFF000000); // pure black background
        // title above the prompt, at 2x
        PoseStack ps = g.m_280168_();
        ps.m_85836_();
        // Translate before scaling so the offset stays in screen pixels. The title is then drawn
        // at 0,0 and lands centered 66 px above mid-height.
        ps.m_252880_(this.f_96543_ / 2f, this.f_96544_ / 2f - 66, 0f);
        ps.m_85841_(2f, 2f, 1f);
        g.m_280653_(this.f_96547_, this.f_96539_, 0, 0, 0xFFFFFFFF);
        ps.m_85849_();
        // accent rule + subtitle
        g.m_280509_(this.f_96543_ / 2 - 30, this.f_96544_ / 2 - 42, this.f_96543_ / 2 + 30, this.f_96544_ / 2 - 41, Theme.ACCENT);
        g.m_280653_(this.f_96547_, Component.m_237115_("screen.introjourney.name.sub"), this.f_96543_ / 2, this.f_96544_ / 2 - 34, Theme.LINE_TEXT);
        // Refreshed every frame before super draws, so the button state follows the text as it is
        // typed.
        go.f_93623_ = !NameRules.sanitize(box.m_94155_()).isEmpty();
        super.m_88315_(g, mouseX, mouseY, partialTick);
        // open fade-in: a black veil drops away over 900 ms
        float fade = Mth.m_14036_((Util.m_137550_() - openMillis) / 900f, 0f, 1f);
        // Example: 450 ms in, fade is 0.5 and out is 1 - 0.125 = 0.875, so the veil is left at
        // 12.5% alpha.
        float out = 1f - (1f - fade) * (1f - fade) * (1f - fade); // ease-out cubic
        // Drawn after super so the veil also covers the widgets; it is skipped once fully open.
        if (out < 1f) g.m_280509_(0, 0, this.f_96543_, this.f_96544_, Theme.withAlpha(0x000000, 1f - out));
    }

    /** editbox drawn inside a themed frame; the text area is inset within the frame. */
    static class ThemedEditBox extends EditBox {
        private final int ox, oy, ow, oh;

        ThemedEditBox(Font font, int x, int y, int w, int h, Component message) {
            // With w=240 and h=26 the text area starts at x+10, y+9 and is 220 by 10, inside the
            // frame kept in ox..oh.
            super(font, x + 10, y + (h - 8) / 2, w - 20, 10, message);
            this.ox = x; this.oy = y; this.ow = w; this.oh = h;
            this.m_94182_(false); // themed surround
            this.m_94202_(0xFFFFFFFF); // typed text stays bright
        }

        @Override
        public void m_87963_(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
            // The frame is drawn first so the text paints over it.
            Theme.box(g, ox, oy, ow, oh, Theme.PANEL_BG, m_93696_() ? Theme.ACCENT : Theme.BORDER);
            super.m_87963_(g, mouseX, mouseY, partialTick);
        }
    }

    @Override public boolean m_6913_() { return false; }
    @Override public boolean m_7043_() { return false; }
}

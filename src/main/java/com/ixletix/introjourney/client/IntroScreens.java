package com.ixletix.introjourney.client;

import com.ixletix.introjourney.Config;
import com.ixletix.introjourney.network.ModNetwork;
import com.mojang.logging.LogUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.ChatFormatting;
import net.minecraft.Util;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.locale.Language;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.util.Mth;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.registries.ForgeRegistries;

import org.slf4j.Logger;

/**
 * Intro picker screens. Each entry shows an item icon next to its name and its info (description
 * plus bullet lines) in the right panel, with a player preview to the left of the list.
 */
public final class IntroScreens {

    private static final Logger LOGGER = LogUtils.getLogger();
    /** Missing keys already reported, so each is logged only once. */
    private static final Set<String> REPORTED = new HashSet<>();

    /**
     * Resolves a "lang key | English fallback" spec to a component.
     *
     * <p>The key can list several candidates joined with {@code ;}. Whichever one the loaded language file
     * actually translates is used, otherwise the English after {@code |} is shown.
     */
    private static Component text(String spec) {
        if (spec.isEmpty()) return Component.m_237119_();
        int sep = spec.indexOf('|');
        // Without a '|' the whole spec is a key and is used even when it has no translation.
        if (sep < 0) return Component.m_237115_(spec);
        String keys = spec.substring(0, sep);
        String english = spec.substring(sep + 1);
        // split drops trailing empty pieces, and the isEmpty check skips empty middle ones, so
        // "a;;b" tries only a and b.
        for (String key : keys.split(";")) {
            if (!key.isEmpty() && Language.m_128107_().m_6722_(key)) {
                return Component.m_237115_(key);
            }
        }
        // No candidate is translated: log the keys and show the English fallback in place.
        if (!keys.isEmpty() && REPORTED.add(keys)) {
            LOGGER.info("[introjourney] no translation for any of [{}], showing \"{}\"", keys.replace(";", ", "), english);
        }
        // An empty fallback gives an empty component rather than an empty literal.
        return english.isEmpty() ? Component.m_237119_() : Component.m_237113_(english);
    }

    /** A row: display name, full description, info lines, the icon item, and optional self-kit pieces for the preview. */
    record Entry(String id, Component name, Component desc, List<Component> lines, ItemStack icon,
                 List<ModNetwork.PreviewItem> preview) {}

    /** Parses a registry-id string into a display stack, falling back to a default item. */
    private static ItemStack icon(String id) {
        ResourceLocation rl = ResourceLocation.m_135820_(id);
        Item item = rl == null ? null : ForgeRegistries.ITEMS.getValue(rl);
        // An unparsable id, an unknown id or the excluded item all fall back to the same default
        // icon.
        return new ItemStack(item == null || item == Items.f_41852_ ? Items.f_42516_ : item);
    }

    /** Shared base: a scrollable list of entries, a title and a confirm button, with entry info in the right panel. */
    abstract static class ChoiceScreen extends Screen {

        private static final int BTN_H = 22;
        /**
         * STEP is the row pitch, a 22px button plus a 4px gap.
         */
        private static final int STEP = BTN_H + 4;

        private final List<Entry> entries;
        private final List<StyledButton> buttons = new ArrayList<>();
        private final PlayerPreview preview = new PlayerPreview();
        private final long openMillis = Util.m_137550_();
        private StyledButton confirm;
        private int selected = 0;

        /** Layout bounds, computed in init. */
        private int listX, listW, panelX, panelW, contentX, contentW, top, previewX, barX, visibleRows, listHeight, maxScroll;

        /** Smoothed scroll offset in pixels (lerps toward {@link #scrollTarget}). */
        private float scroll, scrollTarget;

        ChoiceScreen(Component title, List<Entry> entries) {
            super(title);
            this.entries = entries;
        }

        /** Subclass hook: confirm the currently selected entry. */
        protected abstract void onConfirm(Entry entry);

        /** Subclass hook: a new entry was selected (e.g. update the player preview). */
        protected void onSelectionChanged(Entry entry, PlayerPreview preview) {
        }

        @Override
        protected void m_7856_() {
            buttons.clear();

            // One block against the right edge: entry list on the left, info panel to the right.
            listW = 140;
            int panelGap = 22;
            // For example, at width 640, 36% is 230, which lies within 160..260.
            panelW = Mth.m_14045_((int) (this.f_96543_ * 0.36f), 160, 260);
            contentW = listW + panelGap + panelW;
            contentX = this.f_96543_ - 24 - contentW;
            // On narrow screens the list stays at x ≥ 8, and the panel follows it rightward.
            listX = Math.max(8, contentX);
            panelX = listX + listW + panelGap;
            barX = listX + listW + 5;       // hugs the list, just outside its right edge
            top = Math.max(40, this.f_96544_ / 2 - 90);

            // Preview in the space left of the block, but only if there's a visible strip.
            previewX = (contentX >= 70) ? contentX / 2 : -1;

            // Visible rows grow with the list but never overflow the screen, switching to a scrollbar beyond.
            int n = entries.size();
            // This counts the rows that fit between top and 56px above the bottom. The +1 is there
            // because the first row needs only BTN_H. For example, at height 360, top is 90 and
            // (360-56-90-22)/26+1 = 8.
            int spaceRows = Math.max(1, (this.f_96544_ - 56 - top - BTN_H) / STEP + 1);
            visibleRows = Math.max(1, Math.min(n, Math.min(ClientIntro.maxVisible(), spaceRows)));
            // The last row has no trailing gap, so 8 rows give 7*26+22 = 204px.
            listHeight = (visibleRows - 1) * STEP + BTN_H;
            // Full list height minus the viewport, and zero when everything fits. For example, 12
            // entries give 11*26+22 = 308, and 308-204 = 104.
            maxScroll = Math.max(0, (n - 1) * STEP + BTN_H - listHeight);
            // These are re-limited after a resize so an old offset can't point past the shorter
            // list.
            scrollTarget = Mth.m_14036_(scrollTarget, 0, maxScroll);
            scroll = Mth.m_14036_(scroll, 0, maxScroll);

            for (int i = 0; i < n; i++) {
                // The loop index is copied because the lambda needs an effectively final value.
                final int index = i;
                StyledButton b = new StyledButton(listX, top + i * STEP, listW, BTN_H,
                        entries.get(i).name(), false, false, 28, () -> {
                            selected = index;
                            refresh();
                        });
                // Input only: the list buttons are drawn by hand inside the list clip.
                buttons.add(m_7787_(b));
            }
            // Confirm spans the panel plus its 10px margins, 40px above the bottom.
            confirm = m_142416_(new StyledButton(panelX - 10, this.f_96544_ - 40, panelW + 20, BTN_H,
                    Component.m_237115_("screen.introjourney.confirm"), true, true, 0,
                    () -> onConfirm(entries.get(selected))));
            // selected survives re-init (such as a resize), so the highlight and preview are
            // reapplied to the new buttons.
            refresh();
        }

        private void refresh() {
            // The entry list must not be empty, because entry 'selected' is read right away.
            for (int i = 0; i < buttons.size(); i++) buttons.get(i).setSelected(i == selected);
            onSelectionChanged(entries.get(selected), preview);
            // A newly selected entry's info always starts at the top of the panel.
            panelScroll = 0;
            panelScrollTarget = 0;
        }

        /**
         * Scrolls the info panel (when the cursor is over it, or the list can't scroll) or the entry list.
         * Returns true if it scrolled.
         */
        private boolean scrollBy(double mouseX, double delta) {
            // The panel's hit area includes its 10px margins on both sides.
            boolean overPanel = mouseX >= panelX - 10 && mouseX <= panelX + panelW + 10;
            if (panelMax > 0 && (overPanel || maxScroll <= 0)) {
                // Each wheel notch moves the panel 30px. A positive delta scrolls up.
                panelScrollTarget = Mth.m_14036_(panelScrollTarget - (float) delta * 30f, 0, panelMax);
                return true;
            }
            if (maxScroll > 0) {
                // Each wheel notch moves the list by one row.
                scrollTarget = Mth.m_14036_(scrollTarget - (float) delta * STEP, 0, maxScroll);
                return true;
            }
            return false;
        }

        /** Scroll so a given row is fully visible. */
        private void ensureVisible(int index) {
            int rowTop = index * STEP, rowBottom = rowTop + BTN_H;
            if (rowTop < scrollTarget) scrollTarget = rowTop;
            else if (rowBottom > scrollTarget + listHeight) scrollTarget = rowBottom - listHeight;
            scrollTarget = Mth.m_14036_(scrollTarget, 0, maxScroll);
        }

        private int thumbHeight() {
            // The thumb is sized by the visible fraction, at least 14px. For example, 204*204/308
            // gives 135.
            return Math.max(14, (int) (listHeight * ((float) listHeight / (listHeight + maxScroll))));
        }

        /** Info-panel scroll bar metrics, computed each frame in render. */
        private int panelViewTop, panelViewBottom, panelBarX, panelMax;
        private float panelScroll, panelScrollTarget;
        private boolean draggingPanelBar;
        private boolean draggingBar;

        private int panelThumbHeight() {
            int view = Math.max(10, panelViewBottom - panelViewTop);
            return Math.max(12, (int) (view * ((float) view / (view + panelMax))));
        }

        private void dragPanelTo(double mouseY) {
            int view = Math.max(10, panelViewBottom - panelViewTop);
            int th = panelThumbHeight();
            // The thumb is centred on the cursor. Math.max(1, ...) avoids dividing by zero when
            // the thumb fills the track.
            float frac = Mth.m_14036_((float) (mouseY - panelViewTop - th / 2.0f) / Math.max(1, view - th), 0, 1);
            panelScrollTarget = frac * panelMax;
            // Setting scroll too makes the drag follow the cursor without easing.
            panelScroll = panelScrollTarget;
        }

        private void dragTo(double mouseY) {
            int th = thumbHeight();
            float frac = Mth.m_14036_((float) (mouseY - top - th / 2.0f) / Math.max(1, listHeight - th), 0, 1);
            scrollTarget = frac * maxScroll;
            // Same as the panel drag: no easing while dragging.
            scroll = scrollTarget;
        }

        @Override
        public boolean m_6050_(double mx, double my, double delta) {
            // Scrolling is handled here before the widgets see the event.
            if (scrollBy(mx, delta)) return true;
            return super.m_6050_(mx, my, delta);
        }

        @Override
        public boolean m_6375_(double mx, double my, int button) {
            // Info-panel scroll bar thumb (drag to scroll the right panel).
            if (panelMax > 0 && button == 0 && mx >= panelBarX - 4 && mx <= panelBarX + 7
                    && my >= panelViewTop && my <= panelViewBottom) {
                // The grab area is wider than the 3px bar, from 4px left to 7px right.
                draggingPanelBar = true;
                dragPanelTo(my);
                return true;
            }
            // Entry-list scroll bar thumb takes precedence so the grab doesn't also select an option.
            if (maxScroll > 0 && button == 0 && mx >= barX - 3 && mx <= barX + 6
                    && my >= top && my <= top + listHeight) {
                draggingBar = true;
                dragTo(my);
                return true;
            }
            // Ignore clicks in the list column outside the visible rows, so scrolled-out buttons can't be hit.
            if (mx >= listX - 18 && mx <= listX + listW + 4 && (my < top || my > top + listHeight)) {
                // Returning false here means super never sees the click, so hidden rows can't be
                // pressed.
                return false;
            }
            return super.m_6375_(mx, my, button);
        }

        @Override
        public boolean m_7979_(double mx, double my, int button, double dx, double dy) {
            if (draggingPanelBar) { dragPanelTo(my); return true; }
            if (draggingBar) { dragTo(my); return true; }
            return super.m_7979_(mx, my, button, dx, dy);
        }

        @Override
        public boolean m_6348_(double mx, double my, int button) {
            // Releasing any mouse button ends both drags.
            draggingBar = false;
            draggingPanelBar = false;
            return super.m_6348_(mx, my, button);
        }

        @Override
        public boolean m_7933_(int key, int scan, int mods) {
            // Page / Home / End scroll the info panel when it has overflow.
            if (panelMax > 0) {
                // A page is the view height minus 12 so a little stays in sight, and is never
                // under 20px.
                int page = Math.max(20, panelViewBottom - panelViewTop - 12);
                if (key == 267) { panelScrollTarget = Mth.m_14036_(panelScrollTarget + page, 0, panelMax); return true; } // Page Down
                if (key == 266) { panelScrollTarget = Mth.m_14036_(panelScrollTarget - page, 0, panelMax); return true; } // Page Up
                if (key == 269) { panelScrollTarget = panelMax; return true; } // End
                if (key == 268) { panelScrollTarget = 0; return true; }        // Home
            }
            if (key == 264 || key == 265) { // DOWN / UP
                // Selection stops at either end and does not wrap.
                selected = Mth.m_14045_(selected + (key == 264 ? 1 : -1), 0, entries.size() - 1);
                ensureVisible(selected);
                refresh();
                return true;
            }
            if (key == 257 || key == 335) { // ENTER / numpad ENTER
                onConfirm(entries.get(selected));
                return true;
            }
            return super.m_7933_(key, scan, mods);
        }

        /** Last frame's time, for frame-rate-independent easing. */
        private long lastFrame = Util.m_137550_();

        /** 0 to 1 entry progress (ease-out) + delay, for sequential panel reveals. */
        private float fade(float delay) {
            float t = (Util.m_137550_() - openMillis) / 1000f;
            // Each reveal runs 0.5s after its own delay.
            float e = Mth.m_14036_((t - delay) / 0.5f, 0, 1);
            // This is a cubic ease-out. For example, halfway through, e = 0.5 gives 0.875.
            return 1f - (1f - e) * (1f - e) * (1f - e);
        }

        private static void text(GuiGraphics g, Font f, FormattedCharSequence s,
                                 int x, int y, int color, float a) {
            int c = Theme.mulAlpha(color, a);
            // Text whose alpha is under 8 is skipped, not drawn nearly invisible.
            if ((c >>> 24) >= 8) g.m_280649_(f, s, x, y, c, false);
        }

        @Override
        public void m_88315_(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
            // Frame-rate-independent motion: dt since last frame, then an exponential ease that looks the same
            // at 30 or 300 FPS.
            long now = Util.m_137550_();
            // dt is capped at 0.1s so a stall doesn't jump the ease. The first frame measures from
            // construction.
            float dt = Math.min(0.1f, (now - lastFrame) / 1000f);
            lastFrame = now;
            // For example, at 60 FPS dt ≈ 0.0167, exp(-0.267) ≈ 0.766, so each frame closes about
            // 23% of the gap.
            float ease = 1f - (float) Math.exp(-dt * 16f);   // ~smooth, settles in a few frames
            scroll += (scrollTarget - scroll) * ease;
            // Snapping within 0.05px lets the value settle exactly instead of creeping forever.
            if (Math.abs(scrollTarget - scroll) < 0.05f) scroll = scrollTarget;
            int scrollPx = Math.round(scroll);

            // Panel reveals; buttons are faded via their own alpha multiplier so only the stagger drives them.
            float pA = fade(0.0f), tA = fade(0.05f), prevA = fade(0.15f), bodyA = fade(0.22f);
            int slack = Math.round((1f - pA) * 16);   // panel pre-slides a touch from the right

            // Entry list: scrolled, with screen-space bounds (for input) and an appear slide, and a list-wide
            // delay ramp so even tall lists finish near the panel.
            for (int i = 0; i < buttons.size(); i++) {
                // The stagger stops growing at the seventh row, so every row from index 6 on uses
                // a 0.46s delay.
                float ba = fade(0.10f + Math.min(i, 6) * 0.06f);
                StyledButton b = buttons.get(i);
                int y = top + i * STEP - scrollPx;
                b.alphaMul = ba;
                // Rows slide in from 14px left while fading.
                b.m_252865_(listX - Math.round((1f - ba) * 14));
                b.m_253211_(y);
                // Rows only partly inside the viewport still count as shown. The icon loop below
                // skips the rest.
                b.f_93624_ = (y + BTN_H > top && y < top + listHeight);
            }
            // Confirm sits at the end of the same ramp, settling last.
            confirm.alphaMul = fade(0.14f + Math.min(entries.size(), 7) * 0.06f);

            // Info slab behind the right panel.
            int ph = (this.f_96544_ - 48) - top + 8;
            Theme.box(g, panelX - 10 + slack, top - 8, panelW + 20, ph,
                    Theme.mulAlpha(Theme.PANEL_BG, pA), Theme.mulAlpha(Theme.PANEL_BORDER, pA));

            // Centered title, sitting above the info title and board top.
            int titleColor = Theme.mulAlpha(0xFFFFFFFF, tA);
            if ((titleColor >>> 24) >= 8) {
                g.m_280653_(this.f_96547_, this.f_96539_, contentX + contentW / 2, top - 26, titleColor);
            }

            // Player preview left of the block, with a soft ground ellipse under the feet.
            if (previewX >= 0 && prevA > 0.25f) {
                // Scale takes the smaller of height/3.4 and half the free left strip, within
                // 28..100.
                int scale = Mth.m_14045_(Math.min((int) (this.f_96544_ / 3.4f), (int) (contentX * 0.5f)), 28, 100);
                int feetY = (int) (this.f_96544_ * 0.8f);
                int half = (int) (scale * 0.7f);
                int px = previewX - Math.round((1f - prevA) * 40);   // slides in from the left while fading in
                // This ellipse is two bars, 1.4×scale wide and half that, the second fainter.
                g.m_280509_(px - half, feetY + 1, px + half, feetY + 2, Theme.withAlpha(0x00E8B84A, 0.55f * prevA));
                g.m_280509_(px - half / 2, feetY + 3, px + half / 2, feetY + 4, Theme.withAlpha(0x00E8B84A, 0.25f * prevA));
                preview.render(g, px, feetY, scale, mouseX, mouseY);
            }

            // Clip entries to the viewport so scrolled rows don't draw over other panels, then draw and unclip.
            g.m_280588_(listX - 18, top - 2, listX + listW + 4, top + listHeight + 2);
            for (StyledButton b : buttons) b.m_88315_(g, mouseX, mouseY, partialTick);
            // Item icons next to each entry name, drawn under the clip.
            for (int i = 0; i < buttons.size(); i++) {
                StyledButton b = buttons.get(i);
                if (!b.f_93624_) continue;
                float ba = b.alphaMul;
                // Offsets 7,3 put the 16px icon inside the 22px row with 3px above and below.
                int ix = b.m_252754_() + 7, iy = b.m_252907_() + 3;
                g.m_280480_(entries.get(i).icon(), ix, iy);
                // Icons are faded by covering them with the row colour at the inverse alpha.
                if (ba < 1f) g.m_280509_(ix, iy, ix + 16, iy + 16, Theme.withAlpha(0x00161C2B, 1f - ba));
            }
            // This ends the list clip before the scroll bar, which sits outside it.
            g.m_280618_();

            // Entry-list scroll bar: a faint full-height track with a bright thumb, only when it actually scrolls.
            if (maxScroll > 0) {
                float ba = fade(0.20f);
                g.m_280509_(barX, top, barX + 3, top + listHeight, Theme.withAlpha(0xFFFFFF, 0.08f * ba));
                int th = thumbHeight();
                // maxScroll > 0 is guaranteed here, so the division is defined.
                int ty = top + Math.round((listHeight - th) * (scroll / maxScroll));
                g.m_280509_(barX, ty, barX + 3, ty + th, Theme.mulAlpha(Theme.ACCENT,
                        (draggingBar ? 1f : 0.8f) * ba));
            }

            // super runs after the list so the confirm button draws on top of it.
            super.m_88315_(g, mouseX, mouseY, partialTick); // draws the confirm button, faded via its alphaMul

            Entry e = entries.get(selected);
            // Info panel: name then the wrapped description + bullet lines, scrolled to fit.
            int px = panelX + slack;
            int nameColor = Theme.mulAlpha(Theme.TEXT_SELECTED, bodyA);
            if ((nameColor >>> 24) >= 8) {
                g.m_280614_(this.f_96547_, e.name(), px, top, nameColor, false);
            }
            List<Row> rows = new ArrayList<>();
            for (FormattedCharSequence l : this.f_96547_.m_92923_(e.desc(), panelW))
                rows.add(new Row(l, Theme.DESC_TEXT));
            // A blank spacer follows the description only when the description produced lines.
            if (!rows.isEmpty()) rows.add(new Row(FormattedCharSequence.f_13691_, 0));
            for (Component line : e.lines()) {
                String s = line.getString();
                // Blank lines are dropped entirely, not kept as spacers.
                if (s.isBlank()) continue;
                // Body lists bullet each entry; indented sub-lines (leading space) skip it so they read subordinate.
                Component shown = s.startsWith(" ") ? line : Component.m_237113_("• ").m_7220_(line);
                for (FormattedCharSequence l : this.f_96547_.m_92923_(shown, panelW))
                    rows.add(new Row(l, Theme.LINE_TEXT));
            }
            // Viewport from the description's first line (top) to just above confirm (bottom); overflow scrolls.
            int viewTop = top + 14, viewBottom = (this.f_96544_ - 54);
            // The view is at least 10px so the thumb math stays positive.
            int view = Math.max(10, viewBottom - viewTop);
            this.panelViewTop = viewTop; this.panelViewBottom = viewBottom; this.panelBarX = panelX + panelW + 4;
            // Rows are 10px each. For example, at height 360 the view is 306-104 = 202, so 30 rows
            // give panelMax 98.
            this.panelMax = Math.max(0, rows.size() * 10 - view);
            // This is re-limited every frame because the rows are rebuilt and the window may
            // resize.
            this.panelScrollTarget = Mth.m_14036_(this.panelScrollTarget, 0, panelMax);
            this.panelScroll += (this.panelScrollTarget - this.panelScroll) * (1f - (float) Math.exp(-dt * 16f));
            if (Math.abs(this.panelScrollTarget - this.panelScroll) < 0.05f) this.panelScroll = this.panelScrollTarget;

            // Clip / alpha / scroll: the panel fades in with the others and scrolls rather than overflowing.
            g.m_280588_(px - 2, viewTop, px + panelW + 6, viewBottom);
            int ry = viewTop - Math.round(this.panelScroll);
            for (Row r : rows) {
                // Only rows overlapping the viewport are drawn.
                if (ry + 10 > viewTop && ry < viewBottom) text(g, this.f_96547_, r.seq(), px, ry, r.color(), bodyA);
                ry += 10;
            }
            g.m_280618_();
            if (panelMax > 0) {
                // Info-panel scroll bar: a slim track + thumb at the panel's right edge (clickable / draggable).
                int bx = panelBarX;
                int th = panelThumbHeight();
                int ty = viewTop + Math.round((view - th) * (panelScroll / panelMax));
                g.m_280509_(bx, viewTop, bx + 3, viewBottom, Theme.withAlpha(0xFFFFFF, 0.10f * bodyA));
                g.m_280509_(bx, ty, bx + 3, ty + th, Theme.mulAlpha(Theme.ACCENT, (draggingPanelBar ? 1f : 0.85f) * bodyA));
                // Soft fade + arrow where the info scrolls, inset to that panel's own right edge.
                if (panelScroll < panelMax - 1) {
                    // The bottom fade shows while more than 1px remains below.
                    g.m_280024_(px - 2, viewBottom - 14, px + panelW + 2, viewBottom, 0x000D1220, Theme.mulAlpha(Theme.PANEL_BG, bodyA));
                    g.m_280137_(this.f_96547_, "▼", px + panelW / 2, viewBottom - 9, Theme.mulAlpha(Theme.ACCENT, bodyA));
                }
                // The top fade shows once the panel has scrolled past 1px.
                if (panelScroll > 1f) {
                    g.m_280024_(px - 2, viewTop, px + panelW + 2, viewTop + 12, Theme.mulAlpha(Theme.PANEL_BG, bodyA), 0x000D1220);
                    g.m_280137_(this.f_96547_, "▲", px + panelW / 2, viewTop + 1, Theme.mulAlpha(Theme.ACCENT, bodyA));
                }
            }
        }

        /** One wrapped info-panel line with its color, for the scrolling viewport. */
        private record Row(FormattedCharSequence seq, int color) {}

        @Override
        public void m_7861_() {
            // The preview's resources are released when the screen closes.
            preview.dispose();
        }

        @Override
        public boolean m_6913_() { return false; }

        // Doesn't pause the game.
        @Override
        public boolean m_7043_() { return false; }
    }

    /** Difficulty pick: select a tier, the preview shows no kit. */
    public static class DifficultyScreen extends ChoiceScreen {
        public DifficultyScreen() {
            super(Component.m_237115_("screen.introjourney.difficulty"), tierEntries());
        }

        private static List<Entry> tierEntries() {
            List<Entry> out = new ArrayList<>();
            for (ModNetwork.TierInfo t : ClientIntro.tiers()) {
                out.add(new Entry(t.id(), text(t.name()), text(t.description()), t.lines(), icon(t.icon()),
                        List.of()));
            }
            return out;
        }

        @Override
        protected void onSelectionChanged(Entry entry, PlayerPreview preview) {
            // Selecting a tier shows the bare player.
            preview.setKit(List.of());
        }

        @Override
        protected void onConfirm(Entry entry) {
            ClientIntro.onTierChosen(entry.id());
        }
    }

    /** Gear pick: the preview wears the selected kit. */
    public static class GearScreen extends ChoiceScreen {
        private final String tierId;

        public GearScreen(String tierId) {
            super(Component.m_237115_("screen.introjourney.gear"), kitEntries(tierId));
            this.tierId = tierId;
        }

        private static List<Entry> kitEntries(String tierId) {
            List<Entry> out = new ArrayList<>();
            for (ModNetwork.KitInfo k : ClientIntro.kitsFor(tierId)) {
                out.add(new Entry(k.id(), text(k.name()), text(k.description()), k.lines(), icon(k.icon()), k.preview()));
            }
            return out;
        }

        @Override
        protected void onSelectionChanged(Entry entry, PlayerPreview preview) {
            // The preview wears the kit pieces sent with the entry.
            preview.setKit(entry.preview());
        }

        @Override
        protected void onConfirm(Entry entry) {
            ClientIntro.submit(tierId, entry.id());
        }
    }

    /**
     * Origin pick for one layer: same layout, with the layer's name in the title and the description and
     * power list in the right panel. The preview shows no kit.
     */
    public static class OriginScreen extends ChoiceScreen {
        private final String tierId;
        private final int layerIndex;

        public OriginScreen(String tierId, int layerIndex, List<ModNetwork.OriginInfo> layer) {
            // The layer must hold at least one origin, and the title takes the first origin's
            // layer name.
            super(Component.m_237110_("screen.introjourney.origin", text(layer.get(0).layerName())),
                    originEntries(layer));
            this.tierId = tierId;
            this.layerIndex = layerIndex;
        }

        private static List<Entry> originEntries(List<ModNetwork.OriginInfo> layer) {
            List<Entry> out = new ArrayList<>();
            for (ModNetwork.OriginInfo o : layer) {
                // The lines are copied so that appending powers leaves o.lines() untouched.
                List<Component> lines = new ArrayList<>(o.lines());
                // Count powers we couldn't resolve a name or description for: they show nothing, so logging how
                // many were dropped per origin points at missing lang keys.
                int[] skipped = {0};
                // Abilities each as a gold title, with the description indented beneath.
                for (ModNetwork.PowerInfo p : o.powers()) addPower(lines, p, skipped);
                // The int[] is a counter shared across the recursive addPower calls. It is
                // reported only when the screen-logging config flag is set.
                if (skipped[0] > 0 && Config.LOG_SCREENS.get()) {
                    LOGGER.info("[introjourney] origin {}: {} power(s) have no name or description translation and are not listed", o.id(), skipped[0]);
                }
                out.add(new Entry(o.id(), text(o.name()), text(o.description()), lines, icon(o.icon()), List.of()));
            }
            return out;
        }

        /**
         * Adds one power's title and description to the list, or expands its children when it has neither
         * of its own. A power with nothing at all that adds no lines is counted in {@code skipped}.
         */
        private static void addPower(List<Component> lines, ModNetwork.PowerInfo p, int[] skipped) {
            Component name = powerText(p, "name");
            Component desc = powerText(p, "description");

            // A power with neither text stands in for its children. It counts as skipped only if
            // its whole subtree added no line. Counts add up per level, so an empty parent with
            // two empty children adds 3.
            if (name == null && desc == null) {
                int before = lines.size();
                for (ModNetwork.PowerInfo child : p.children()) addPower(lines, child, skipped);
                if (lines.size() == before) skipped[0]++;
                return;
            }
            // When only the description resolved, the title falls back to the prettified id, so
            // the description never appears without a title.
            lines.add((name != null ? name : Component.m_237113_(prettyId(p.id())))
                    .m_6881_().m_130940_(ChatFormatting.GOLD));
            if (desc != null && !desc.getString().isBlank()) {
                // The three-space indent makes the body loop in render treat this as a sub-line,
                // so it is shown without a bullet under its gold title.
                lines.add(Component.m_237113_("   ").m_7220_(desc.m_6881_().m_130940_(ChatFormatting.GRAY)));
            }
        }

        /**
         * Resolves a power's name or description for display, or null if there is none. The json is used when
         * it is real text (not a locale key); a locale key is used only when the loaded language actually
         * translates it. Otherwise a {@code power.<namespace>.<path>.<field>} key is tried, with the id path's
         * slashes kept, turned into dots, or turned into underscores.
         */
        private static Component powerText(ModNetwork.PowerInfo p, String field) {
            String json = field.equals("name") ? p.name() : p.desc();
            // Only a non-empty string with a dot and no space is taken as a locale key. "Glide" or
            // "Fire Aura" is shown as literal text, while "power.x.glide" is looked up.
            boolean key = !json.isEmpty() && !json.contains(" ") && json.contains(".");
            if (!json.isEmpty() && !key) return Component.m_237113_(json);
            // An untranslated key falls through to the id-based candidates instead of being shown
            // raw.
            if (key && Language.m_128107_().m_6722_(json)) return Component.m_237115_(json);

            ResourceLocation rl = ResourceLocation.m_135820_(p.id());
            if (rl == null) return null;
            String path = rl.m_135815_();
            // Dedupe in case the three separators collapse to the same string, so no candidate is tried twice.
            for (String variant : new LinkedHashSet<>(List.of(
                    path, path.replace('/', '.'), path.replace('/', '_')))) {
                // For "origins:enchant/damage_aura" and field "name", this tries
                // power.origins.enchant/damage_aura.name, then
                // power.origins.enchant.damage_aura.name, then
                // power.origins.enchant_damage_aura.name.
                String k = "power." + rl.m_135827_() + "." + variant + "." + field;
                if (Language.m_128107_().m_6722_(k)) return Component.m_237115_(k);
            }
            return null;
        }

        /** "origins:enchant/damage_aura" to "Enchant Damage Aura", used as a name fallback. */
        private static String prettyId(String id) {
            String path = id.substring(id.indexOf(':') + 1);
            StringBuilder sb = new StringBuilder();
            for (String part : path.replace('/', ' ').replace('_', ' ').split(" "))
                if (!part.isEmpty()) sb.append(sb.length() > 0 ? " " : "").append(Character.toUpperCase(part.charAt(0))).append(part.substring(1));
            return sb.toString();
        }

        @Override
        protected void onSelectionChanged(Entry entry, PlayerPreview preview) {
            preview.setKit(List.of());
        }

        @Override
        protected void onConfirm(Entry entry) {
            ClientIntro.onOriginChosen(tierId, layerIndex, entry.id());
        }
    }

    /**
     * This holder class has no instances.
     */
    private IntroScreens() {}
}

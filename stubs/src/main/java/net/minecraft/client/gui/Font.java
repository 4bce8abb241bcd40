// Stand-in for Font (Minecraft 1.20.1; fixed 6-px glyphs): not the real code.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.FormattedText;
import net.minecraft.util.FormattedCharSequence;

public class Font {
    public static final int GLYPH_WIDTH = 6;
    public final int lineHeight = 9;

    public int width(String s) { return s.length() * GLYPH_WIDTH; }

    /** Word-wraps the text to lines no wider than maxWidth; newlines break too; a word too long is cut. */
    public List<FormattedCharSequence> m_92923_(FormattedText text, int maxWidth) {
        List<FormattedCharSequence> out = new ArrayList<>();
        String all = text.getString();
        if (all.isEmpty()) return out;
        int max = Math.max(1, maxWidth / GLYPH_WIDTH);
        for (String p : all.split("\n", -1)) {
            while (p.length() > max) {
                int cut = p.lastIndexOf(' ', max);
                if (cut <= 0) { out.add(seq(p.substring(0, max))); p = p.substring(max); }
                else { out.add(seq(p.substring(0, cut))); p = p.substring(cut + 1); }
            }
            out.add(seq(p));
        }
        return out;
    }

    private static FormattedCharSequence seq(String s) { return () -> s; }
}

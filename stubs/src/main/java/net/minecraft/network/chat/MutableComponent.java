// Stand-in for Minecraft's MutableComponent (Minecraft 1.20.1): not the real code.
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraft.ChatFormatting;
import net.minecraft.locale.Language;

public class MutableComponent implements Component {
    private static final Pattern ARG = Pattern.compile("%(?:(\\d+)\\$)?([A-Za-z%])");

    /** Literal text, or null for a translation. */
    final String text;
    final String key;
    final Object[] args;
    final List<ChatFormatting> formats = new ArrayList<>();
    private final List<Component> siblings = new ArrayList<>();

    MutableComponent(String text, String key, Object[] args) {
        this.text = text;
        this.key = key;
        this.args = args;
    }

    /** append */
    public MutableComponent m_7220_(Component sibling) {
        siblings.add(sibling);
        return this;
    }

    /** withStyle */
    public MutableComponent m_130940_(ChatFormatting format) {
        // Formats only pile up here: RESET is stored like any other and leaves earlier formats in
        // place, whereas the game's withStyle(RESET) clears the style.
        formats.add(format);
        return this;
    }

    /** Host: the formats applied with withStyle, in order. */
    public List<ChatFormatting> getFormats() { return formats; }

    @Override
    public List<Component> getSiblings() { return siblings; }

    @Override
    public MutableComponent m_6881_() {
        MutableComponent c = new MutableComponent(text, key, args.clone());
        c.formats.addAll(formats);
        c.siblings.addAll(siblings);
        return c;
    }

    @Override
    public String getString() {
        StringBuilder sb = new StringBuilder(text != null ? text : translate());
        for (Component s : siblings) sb.append(s.getString());
        return sb.toString();
    }

    /** %s and %N$s take the arguments (components render as their string), %% is a percent sign. A bad format shows as written. */
    private String translate() {
        String fmt = Language.getInstance().getOrDefault(key);
        StringBuilder sb = new StringBuilder();
        Matcher m = ARG.matcher(fmt);
        int last = 0, next = 0;
        while (m.find()) {
            sb.append(fmt, last, m.start());
            last = m.end();
            if (m.group(2).equals("%")) {
                sb.append('%');
                continue;
            }
            int i = m.group(1) != null ? Integer.parseInt(m.group(1)) - 1 : next++;
            if (!m.group(2).equals("s") || i < 0 || i >= args.length) return fmt;
            sb.append(args[i] instanceof Component c ? c.getString() : String.valueOf(args[i]));
        }
        return sb.append(fmt.substring(last)).toString();
    }

    @Override
    public String toString() {
        // This stub gives the JSON form; the game's toString writes a debug form of the contents,
        // style and siblings instead.
        return Serializer.toJson(this);
    }
}

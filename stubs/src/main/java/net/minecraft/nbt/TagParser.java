// Stand-in for Minecraft NBT TagParser (Minecraft 1.20.1): not the real code.
package net.minecraft.nbt;

import java.util.regex.*;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

/** Reads SNBT: compounds, lists, quoted and bare strings, numbers with b/s/l/f/d suffixes, true/false. */
public class TagParser {
    private static final Pattern NUM = Pattern.compile("([-+]?(?:[0-9]+[.]?|[0-9]*[.][0-9]+)(?:e[-+]?[0-9]+)?)([bslfd]?)", Pattern.CASE_INSENSITIVE);

    private final StringReader reader;

    private TagParser(StringReader reader) { this.reader = reader; }

    /** parseTag */
    public static CompoundTag m_129359_(String snbt) throws CommandSyntaxException {
        TagParser p = new TagParser(new StringReader(snbt));
        p.reader.skipWhitespace();
        if (!p.reader.canRead() || p.reader.peek() != '{') throw p.error("Expected '{'");
        CompoundTag tag = p.readStruct();
        p.reader.skipWhitespace();
        if (p.reader.canRead()) throw p.error("Unexpected trailing data");
        return tag;
    }

    private CommandSyntaxException error(String msg) {
        return new CommandSyntaxException(msg + " at position " + reader.getCursor() + ": " + reader.getString());
    }

    private Tag readValue() throws CommandSyntaxException {
        reader.skipWhitespace();
        if (!reader.canRead()) throw error("Expected value");
        char c = reader.peek();
        if (c == '{') return readStruct();
        // Typed arrays such as [I;1,2] are not read here and end in an error, while the game's
        // parser turns them into int, byte or long array tags.
        if (c == '[') return readList();
        if (c == '"' || c == '\'') return StringTag.valueOf(reader.readString());
        String s = reader.readUnquotedString();
        if (s.isEmpty()) throw error("Expected value");
        return type(s);
    }

    private static Tag type(String s) {
        Matcher m = NUM.matcher(s);
        if (m.matches()) {
            String n = m.group(1);
            boolean integral = n.matches("[-+]?(0|[1-9][0-9]*)");
            try {
                switch (m.group(2).toLowerCase()) {
                    case "f": return FloatTag.valueOf(Float.parseFloat(n));
                    case "d": return DoubleTag.valueOf(Double.parseDouble(n));
                    case "b": if (integral) return ByteTag.valueOf(Byte.parseByte(n)); break;
                    case "s": if (integral) return ShortTag.valueOf(Short.parseShort(n)); break;
                    case "l": if (integral) return LongTag.valueOf(Long.parseLong(n)); break;
                    default:
                        if (integral) return IntTag.valueOf(Integer.parseInt(n));
                        if (n.contains(".")) return DoubleTag.valueOf(Double.parseDouble(n));
                }
            } catch (NumberFormatException ignored) {
                // out of range: a string, as the game does
            }
        }
        if (s.equalsIgnoreCase("true") || s.equalsIgnoreCase("false")) return ByteTag.valueOf((byte) (s.equalsIgnoreCase("true") ? 1 : 0));
        return StringTag.valueOf(s);
    }

    private void expect(char c) throws CommandSyntaxException {
        reader.skipWhitespace();
        if (!reader.canRead() || reader.peek() != c) throw error("Expected '" + c + "'");
        reader.skip();
    }

    private boolean separator() {
        reader.skipWhitespace();
        if (reader.canRead() && reader.peek() == ',') {
            reader.skip();
            reader.skipWhitespace();
            return true;
        }
        return false;
    }

    private CompoundTag readStruct() throws CommandSyntaxException {
        expect('{');
        CompoundTag tag = new CompoundTag();
        reader.skipWhitespace();
        while (reader.canRead() && reader.peek() != '}') {
            String key = reader.readString();
            if (key.isEmpty()) throw error("Expected key");
            expect(':');
            tag.m_128365_(key, readValue());
            if (!separator()) break;
            if (!reader.canRead()) throw error("Expected key");
        }
        expect('}');
        return tag;
    }

    private ListTag readList() throws CommandSyntaxException {
        expect('[');
        ListTag list = new ListTag();
        reader.skipWhitespace();
        while (reader.canRead() && reader.peek() != ']') {
            Tag t = readValue();
            if (!list.isEmpty() && list.get(0).getClass() != t.getClass())
                throw error("Can't insert " + t.getClass().getSimpleName() + " into a list of " + list.get(0).getClass().getSimpleName());
            list.add(t);
            if (!separator()) break;
            if (!reader.canRead()) throw error("Expected value");
        }
        expect(']');
        return list;
    }
}

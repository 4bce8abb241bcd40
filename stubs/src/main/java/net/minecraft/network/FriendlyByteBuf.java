// Stand-in for Minecraft's FriendlyByteBuf (Minecraft 1.20.1): not the real code.
package net.minecraft.network;

import java.nio.charset.StandardCharsets;
import java.util.*;
import java.util.function.*;

import com.mojang.brigadier.exceptions.CommandSyntaxException;
import net.minecraft.nbt.TagParser;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;

/** A growable byte array with a read cursor. */
public class FriendlyByteBuf {
    private byte[] data = new byte[64];
    private int size, readIndex;

    public FriendlyByteBuf() {}

    /** Host: a buffer to read these bytes. */
    public FriendlyByteBuf(byte[] bytes) {
        data = bytes.clone();
        size = bytes.length;
    }

    /** Host: the bytes written so far. */
    public byte[] toByteArray() { return Arrays.copyOf(data, size); }

    public int readableBytes() { return size - readIndex; }

    public FriendlyByteBuf writeByte(int b) {
        if (size == data.length) data = Arrays.copyOf(data, size * 2 + 1);
        data[size++] = (byte) b;
        return this;
    }

    public byte readByte() {
        if (readIndex >= size) throw new IndexOutOfBoundsException("read past the end (" + size + " bytes)");
        return data[readIndex++];
    }

    public FriendlyByteBuf writeBoolean(boolean b) { return writeByte(b ? 1 : 0); }

    public boolean readBoolean() { return readByte() != 0; }

    /** writeVarInt */
    public FriendlyByteBuf m_130130_(int v) {
        for (; (v & ~0x7F) != 0; v >>>= 7) writeByte(v & 0x7F | 0x80);
        return writeByte(v);
    }

    /** readVarInt */
    public int m_130242_() {
        int v = 0;
        for (int shift = 0; shift < 35; shift += 7) {
            byte b = readByte();
            v |= (b & 0x7F) << shift;
            if ((b & 0x80) == 0) return v;
        }
        throw new IllegalStateException("VarInt too big");
    }

    private FriendlyByteBuf writeUtf(String s, int max) {
        if (s.length() > max) throw new IllegalArgumentException("String too big (" + s.length() + " > " + max + " characters)");
        byte[] b = s.getBytes(StandardCharsets.UTF_8);
        m_130130_(b.length);
        for (byte x : b) writeByte(x);
        return this;
    }

    /** writeUtf (at most 32767 chars) */
    public FriendlyByteBuf m_130070_(String s) { return writeUtf(s, 32767); }

    /** readUtf */
    public String m_130277_() { return m_130136_(32767); }

    /** readUtf(maxLength): longer input is an error */
    public String m_130136_(int max) {
        int n = m_130242_();
        // Bad lengths throw IllegalStateException in this stub, whereas the game throws netty's
        // DecoderException.
        if (n < 0 || n > max * 3 || n > readableBytes()) throw new IllegalStateException("Bad encoded string length " + n + " (max " + max + " chars)");
        String s = new String(data, readIndex, n, StandardCharsets.UTF_8);
        readIndex += n;
        if (s.length() > max) throw new IllegalStateException("The received string length is longer than maximum allowed (" + s.length() + " > " + max + ")");
        return s;
    }

    /** writeComponent (as JSON) */
    public FriendlyByteBuf m_130083_(Component c) { return writeUtf(Component.Serializer.toJson(c), 262144); }

    /** readComponent */
    public Component m_130238_() { return Component.Serializer.fromJson(m_130136_(262144)); }

    /** writeItem: present flag, then registry id, count, SNBT tag ("" = none) */
    public FriendlyByteBuf m_130055_(ItemStack stack) {
        writeBoolean(!stack.m_41619_());
        if (stack.m_41619_()) return this;
        // The item goes out as its id text, the count as a VarInt and the tag as SNBT text. The
        // game sends a numeric registry id, a single count byte and binary NBT, so the bytes
        // differ.
        m_130070_(ForgeRegistries.ITEMS.getKey(stack.m_41720_()).toString());
        m_130130_(stack.m_41613_());
        return m_130070_(stack.getTag() == null ? "" : stack.getTag().toString());
    }

    /** readItem */
    public ItemStack m_130267_() {
        if (!readBoolean()) return ItemStack.f_41583_;
        ResourceLocation id = new ResourceLocation(m_130277_());
        Item item = ForgeRegistries.ITEMS.getValue(id);
        if (item == null) throw new IllegalStateException("Unknown item " + id);
        ItemStack stack = new ItemStack(item, m_130242_());
        String tag = m_130277_();
        try {
            if (!tag.isEmpty()) stack.m_41751_(TagParser.m_129359_(tag));
        } catch (CommandSyntaxException e) {
            throw new IllegalStateException("Bad item tag " + tag, e);
        }
        return stack;
    }

    /** writeCollection */
    public <T> void m_236828_(Collection<T> items, BiConsumer<FriendlyByteBuf, T> writer) {
        m_130130_(items.size());
        for (T t : items) writer.accept(this, t);
    }

    /** readList */
    public <T> List<T> m_236845_(Function<FriendlyByteBuf, T> reader) {
        int n = m_130242_();
        List<T> out = new ArrayList<>();
        for (int i = 0; i < n; i++) out.add(reader.apply(this));
        return out;
    }
}

// Stand-in for ItemStack (Minecraft 1.20.1): not the real code.
package net.minecraft.world.item;

import java.util.Objects;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraftforge.registries.ForgeRegistries;

public final class ItemStack {
    /** EMPTY */
    public static final ItemStack f_41583_ = new ItemStack((Item) null, 0);

    private final Item item;
    private int count;
    private CompoundTag tag;

    public ItemStack(Item item) { this(item, 1); }

    public ItemStack(Item item, int count) { this.item = item; this.count = count; }

    /** isEmpty */
    public boolean m_41619_() { return this == f_41583_ || item == null || item == Items.f_41852_ || count <= 0; }

    /** getItem */
    public Item m_41720_() { return m_41619_() ? Items.f_41852_ : item; }

    /** getCount */
    public int m_41613_() { return m_41619_() ? 0 : count; }

    /** setCount */
    public void m_41764_(int count) { if (this != f_41583_) this.count = count; }

    public CompoundTag getTag() { return tag; }

    /** getOrCreateTag */
    public CompoundTag m_41784_() { if (tag == null) m_41751_(new CompoundTag()); return tag; }

    /** setTag */
    public void m_41751_(CompoundTag tag) { if (this != f_41583_) this.tag = tag; }

    /** getMaxStackSize */
    public int m_41741_() { return m_41720_().getMaxStackSize(); }

    /** isDamageableItem */
    public boolean m_41763_() {
        return !m_41619_() && item.getMaxDamage() > 0 && (tag == null || !tag.m_128471_("Unbreakable"));
    }

    /** copy: a new stack with its own copy of the tag. */
    public ItemStack m_41777_() {
        if (m_41619_()) return f_41583_;
        ItemStack copy = new ItemStack(item, count);
        if (tag != null) copy.tag = tag.copy();
        return copy;
    }

    /** getHoverName: display.Name from the tag, else the item id made readable ("Iron Sword"). */
    public Component m_41786_() {
        if (tag != null) {
            String json = tag.m_128469_("display").m_128461_("Name");
            if (!json.isEmpty()) {
                try {
                    Component c = Component.Serializer.fromJson(json);
                    if (c != null) return c;
                } catch (RuntimeException ignored) {}
            }
        }
        ResourceLocation id = ForgeRegistries.ITEMS.getKey(m_41720_());
        StringBuilder sb = new StringBuilder();
        for (String part : (id == null ? "air" : id.m_135815_()).split("_")) {
            if (part.isEmpty()) continue;
            if (sb.length() > 0) sb.append(' ');
            sb.append(Character.toUpperCase(part.charAt(0))).append(part.substring(1));
        }
        return Component.m_237113_(sb.toString());
    }

    /** is(Item) */
    public boolean m_150930_(Item other) { return m_41720_() == other; }

    /** is(TagKey): membership in the item tags the server loaded. */
    public boolean m_204117_(TagKey<Item> tagKey) { return ForgeRegistries.ITEMS.tagged(tagKey).contains(m_41720_()); }

    /** Host: same item and equal tags, so the two may share a slot. */
    public static boolean isSameItemSameTags(ItemStack a, ItemStack b) {
        return a.m_41720_() == b.m_41720_() && Objects.equals(a.tag, b.tag);
    }

    @Override public String toString() { return m_41613_() + " " + m_41720_() + (tag == null ? "" : " " + tag); }
}

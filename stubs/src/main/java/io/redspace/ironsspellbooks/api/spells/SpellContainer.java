// Stand-in for Iron's Spells 'n Spellbooks' spell container: not the real code.
package io.redspace.ironsspellbooks.api.spells;

import io.redspace.ironsspellbooks.api.registry.SpellRegistry;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

/**
 * Keeps spell and level pairs up to maxSpells, in the order added, and reads or writes them as a
 * list of compounds holding "id" and "level" under "ISB_Spells"; addSpell ignores its locked
 * argument.
 */
public class SpellContainer implements ISpellContainer {
    public record Slot(AbstractSpell spell, int level) {}

    private final int maxSpells;
    private final List<Slot> slots = new ArrayList<>();

    public SpellContainer(int maxSpells) { this.maxSpells = maxSpells; }

    public List<Slot> slots() { return slots; }

    @Override public ISpellContainer mutableCopy() {
        SpellContainer c = new SpellContainer(maxSpells);
        c.slots.addAll(slots);
        return c;
    }

    @Override public boolean addSpell(AbstractSpell spell, int level, boolean locked) {
        if (slots.size() >= maxSpells || slots.stream().anyMatch(s -> s.spell() == spell)) return false;
        return slots.add(new Slot(spell, level));
    }

    static SpellContainer read(CompoundTag tag, int maxSpells) {
        SpellContainer c = new SpellContainer(maxSpells);
        if (tag != null && tag.get("ISB_Spells") instanceof ListTag list) {
            for (Tag t : list) {
                CompoundTag s = (CompoundTag) t;
                c.slots.add(new Slot(SpellRegistry.getSpell(new ResourceLocation(s.m_128461_("id"))), s.getInt("level")));
            }
        }
        return c;
    }

    void write(ItemStack stack) {
        ListTag list = new ListTag();
        for (Slot s : slots) {
            CompoundTag t = new CompoundTag();
            t.m_128359_("id", s.spell().getSpellId().toString());
            t.putInt("level", s.level());
            list.add(t);
        }
        CompoundTag tag = stack.getTag() == null ? new CompoundTag() : stack.getTag();
        tag.m_128365_("ISB_Spells", list);
        stack.m_41751_(tag);
    }
}

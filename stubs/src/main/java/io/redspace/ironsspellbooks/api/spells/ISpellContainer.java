// Stand-in for Iron's Spells 'n Spellbooks' spell container API: not the real code.
package io.redspace.ironsspellbooks.api.spells;

import io.redspace.ironsspellbooks.item.SpellBook;

import net.minecraft.world.item.ItemStack;

/** Spells and their levels, kept in the stack's tag under "ISB_Spells". */
public interface ISpellContainer {
    ISpellContainer mutableCopy();

    /** False when the spell is already there or every slot is taken. */
    boolean addSpell(AbstractSpell spell, int level, boolean locked);

    static ISpellContainer createScrollContainer(AbstractSpell spell, int level, ItemStack stack) {
        SpellContainer c = new SpellContainer(1);
        c.addSpell(spell, level, true);
        return c;
    }

    /** A weapon holds one imbued spell. */
    static ISpellContainer createImbuedContainer(AbstractSpell spell, int level, ItemStack stack) {
        return createScrollContainer(spell, level, stack);
    }

    static ISpellContainer get(ItemStack stack) {
        int slots = stack.m_41720_() instanceof SpellBook book ? book.slots() : 1;
        return SpellContainer.read(stack.getTag(), slots);
    }

    static void set(ItemStack stack, ISpellContainer container) {
        ((SpellContainer) container).write(stack);
    }
}

// Stand-in for Iron's Spells 'n Spellbooks' spellbook item: not the real code.
package io.redspace.ironsspellbooks.item;

import net.minecraft.world.item.Item;

public class SpellBook extends Item {
    private final int slots;

    public SpellBook(int slots) {
        super(1, 0);
        this.slots = slots;
    }

    public int slots() { return slots; }
}

// Stand-in for Iron's Spells 'n Spellbooks' placeholder spell (what an unknown id resolves to): not the real code.
package io.redspace.ironsspellbooks.api.spells;

import net.minecraft.resources.ResourceLocation;

public class NoneSpell extends AbstractSpell {
    public NoneSpell() { super(new ResourceLocation("irons_spellbooks", "none")); }
}

// Stand-in for Iron's Spells 'n Spellbooks' spell type: not the real code.
package io.redspace.ironsspellbooks.api.spells;

import net.minecraft.resources.ResourceLocation;

public class AbstractSpell {
    private final ResourceLocation id;

    public AbstractSpell(ResourceLocation id) { this.id = id; }

    public ResourceLocation getSpellId() { return id; }

    @Override public String toString() { return id.toString(); }
}

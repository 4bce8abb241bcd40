// Stand-in for Iron's Spells 'n Spellbooks' spell registry: not the real code.
package io.redspace.ironsspellbooks.api.registry;

import io.redspace.ironsspellbooks.api.spells.AbstractSpell;
import io.redspace.ironsspellbooks.api.spells.NoneSpell;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

public final class SpellRegistry {
    public static final AbstractSpell NONE = new NoneSpell();
    private static final Map<ResourceLocation, AbstractSpell> SPELLS = new HashMap<>();

    static {
        for (String id : new String[] {"fireball", "shock", "heal"}) {
            ResourceLocation rl = new ResourceLocation("irons_spellbooks", id);
            SPELLS.put(rl, new AbstractSpell(rl));
        }
    }

    /** An unknown id gives the placeholder NoneSpell. */
    public static AbstractSpell getSpell(ResourceLocation id) { return SPELLS.getOrDefault(id, NONE); }

    private SpellRegistry() {}
}

/*
 * Checks spells on kit items given at join. granted declares the irons_spellbooks mod only when
 * asked, writes a one-kit JSON, starts, joins, ticks the server once, and prints each non-empty
 * inventory stack as its item path plus "plain" for an untagged stack or its spell slots. The
 * tests cover a mixed kit, the mod absent and unknown spell ids.
 */
package com.ixletix.introjourney.compat;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.ixletix.introjourney.Config;
import com.ixletix.introjourney.StandInGame;

import io.redspace.ironsspellbooks.api.spells.ISpellContainer;
import io.redspace.ironsspellbooks.api.spells.SpellContainer;
import io.redspace.ironsspellbooks.registries.ItemRegistry;

import java.util.List;

import net.minecraft.world.item.ItemStack;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.registries.ForgeRegistries;

import org.junit.jupiter.api.Test;

/** Spells written into kit items granted through the intro. */
class IronsSpellsTest extends StandInGame {

    /** Each non-empty inventory stack as "item [spell level, ...]". */
    private List<String> granted(boolean irons, String spells) {
        ItemRegistry.register();
        if (irons) ModList.declare("irons_spellbooks");
        Config.CINEMATIC_ENABLED.set(false);
        Config.PREDEFINED_KIT.set("test:mage");
        write("data/test/introjourney_kits/mage.json", "{\"items\": [" + spells + "]}");
        start();
        join();
        server.tick();
        return server.players().get(0).m_150109_().items.stream().filter(s -> !s.m_41619_())
                .map(s -> ForgeRegistries.ITEMS.getKey(s.m_41720_()).m_135815_() + " " + (s.getTag() == null ? "plain"
                        : ((SpellContainer) ISpellContainer.get(s)).slots().stream()
                                .map(x -> x.spell().getSpellId().m_135815_() + " " + x.level()).toList()))
                .toList();
    }

    /**
     * A list spell_level pairs with inscribed_spells by position and splits the scroll into one
     * stack per spell (fireball 2, shock 5); a single number sets every spell on the book to 3,
     * with "shock" and "irons_spellbooks:shock" naming one spell; the sword, with no level, keeps
     * only shock at level 1.
     */
    private static final String KIT = """
            {"item": "irons_spellbooks:scroll", "inscribed_spells": ["fireball", "shock"], "spell_level": [2, 5]},
            {"item": "irons_spellbooks:iron_spell_book", "inscribed_spells": ["fireball", "irons_spellbooks:shock"], "spell_level": 3},
            {"item": "minecraft:iron_sword", "inscribed_spells": ["shock", "heal"]}""";

    @Test
    void kitItemsCarryTheirSpells() {
        assertEquals(List.of("scroll [fireball 2]", "scroll [shock 5]", "iron_spell_book [fireball 3, shock 3]",
                "iron_sword [shock 1]"), granted(true, KIT));
    }

    @Test
    void withoutTheModTheItemsArePlain() {
        assertEquals(List.of("scroll plain", "iron_spell_book plain", "iron_sword plain"), granted(false, KIT));
    }

    @Test
    void unknownSpellsAreSkippedAndAllUnknownGivesThePlainItem() {
        // Levels stay tied to their list position: shock keeps 5 though "nosuch" before it is
        // dropped.
        assertEquals(List.of("iron_spell_book [shock 5]", "iron_sword plain"), granted(true, """
                {"item": "irons_spellbooks:iron_spell_book", "inscribed_spells": ["nosuch", "shock"], "spell_level": [2, 5]},
                {"item": "minecraft:iron_sword", "inscribed_spells": ["nosuch"]}"""));
    }
}

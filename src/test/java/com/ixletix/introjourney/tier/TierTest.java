/*
 * Checks tiers loaded from datapack JSON. Before each test pack writes five tier files and a lang
 * file, disables test:d and turns the cinematic off; tier c has no order, a and b share order 1,
 * and broken is cut-off JSON. The first test reads the text shown after joining; the second
 * queries TierManager.INSTANCE, then turns the rule summary off before joining and checks each
 * tier's client lines.
 */
package com.ixletix.introjourney.tier;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ixletix.introjourney.Config;
import com.ixletix.introjourney.StandInGame;
import com.ixletix.introjourney.client.ClientIntro;

import java.util.List;

import net.minecraft.network.chat.Component;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Difficulty tiers loaded from a datapack. */
class TierTest extends StandInGame {

    @BeforeEach
    void pack() {
        Config.CINEMATIC_ENABLED.set(false);
        Config.DISABLED_TIERS.set(List.of("test:d"));
        tier("c", "{\"name\": \"Calm\", \"vanilla\": \"easy\", \"mob_damage\": 0.5}");
        tier("b", "{\"name\": \"Bold\", \"order\": 1}");
        tier("a", """
                {"name": "Aged", "order": 1, "vanilla": "hard", "lock_vanilla": true, "mob_damage": 2.0,
                 "player_damage": 0.8, "hunger": 1.25, "mob_attributes": {"minecraft:generic.max_health": 1.5, "Bad Id": 2},
                 "gamerules": {"keepInventory": true}, "extra_lines": ["test.note"]}""");
        tier("d", "{\"name\": \"Dire\"}");
        tier("broken", "{\"name\": ");
        write("assets/test/lang/en_us.json", "{\"test.note\": \"Be careful\"}");
    }

    private void tier(String name, String json) {
        write("data/test/introjourney_tiers/" + name + ".json", json);
    }

    private static List<String> text(List<Component> lines) {
        return lines.stream().map(Component::getString).toList();
    }

    @Test
    void joiningPlayerPicksFromTheSelectableTiers() {
        start();
        join();
        framesUntilScreen(5);
        List<String> shown = settledText();
        assertTrue(shown.containsAll(List.of("Calm", "Aged", "Bold", "• World difficulty: easy", "• Mobs deal 0.5× damage")), shown.toString());
        // c, without an order, sorts ahead of order 1, and the a/b tie puts Aged first; the test
        // does not tell an id tie-break from a name one.
        assertTrue(shown.indexOf("Calm") < shown.indexOf("Aged") && shown.indexOf("Aged") < shown.indexOf("Bold"), shown.toString());
        assertFalse(shown.contains("Dire"), shown.toString());
    }

    @Test
    void tiersSortDisabledStayFoundBrokenSkippedAndSummaryFollowsConfig() {
        start();
        TierManager tiers = TierManager.INSTANCE;
        assertEquals(List.of("test:c", "test:a", "test:b"), tiers.selectable().stream().map(TierDef::id).toList());
        assertNotNull(tiers.get("test:d"));
        assertNull(tiers.get("test:broken"));
        // Summary lines follow a fixed field order; the "Bad Id" attribute is left out, the valid
        // one shows its path only, and extra_lines come through the lang file as "Be careful".
        assertEquals(List.of("World difficulty: hard", "The world difficulty is locked", "Mobs deal 2× damage",
                "You deal 0.8× damage to mobs", "Hunger drains 1.25× as fast", "Mob generic.max_health: 1.5×",
                "Gamerule keepInventory: true", "Be careful"), text(tiers.get("test:a").summary(true)));
        assertEquals(List.of("World difficulty: normal"), text(tiers.get("test:b").summary(true)));

        Config.SHOW_RULE_SUMMARY.set(false);
        join();
        // With the summary off only extra_lines remain: a keeps "Be careful", c and b get none, in
        // selectable order.
        assertEquals(List.of(List.of(), List.of("Be careful"), List.of()),
                ClientIntro.tiers().stream().map(t -> text(t.lines())).toList());
    }
}

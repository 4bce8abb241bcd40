package com.ixletix.introjourney.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.ixletix.introjourney.Config;
import com.ixletix.introjourney.StandInGame;
import com.ixletix.introjourney.WorldDifficultyData;

import java.util.List;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.junit.jupiter.api.Test;

/** The difficulty picker a joining player drives with keys, clicks and the wheel. */
class DifficultyPickerTest extends StandInGame {

    private void tier(String name, int order, String body) {
        write("data/t/introjourney_tiers/" + name + ".json", "{\"order\":" + order + "," + body + "}");
    }

    /** The names in the visible list rows (between the title and Confirm). */
    private List<String> rows() {
        List<String> text = settledText();
        return text.subList(1, text.indexOf("Confirm"));
    }

    /** The name heading the info panel. */
    private String panelName() {
        List<String> text = settledText();
        return text.get(text.indexOf("Confirm") + 1);
    }

    @Test
    void joiningPlayerPicksATierWithKeysAndTheServerKeepsIt() {
        Config.CINEMATIC_ENABLED.set(false);
        tier("easy", 1, "\"name\":\"t.easy\",\"description\":\"t.easy.desc\",\"icon\":\"minecraft:bread\"");
        tier("hard", 2, "\"name\":\"t.hard\",\"vanilla\":\"hard\",\"lock_vanilla\":true,\"mob_damage\":1.5,"
                + "\"icon\":\"minecraft:iron_sword\"");
        write("assets/t/lang/en_us.json", "{\"t.easy\":\"Easy\",\"t.easy.desc\":\"Gentle start.\",\"t.hard\":\"Hard\"}");
        start();
        join();

        assertEquals(List.of("Choose the world's difficulty", "Easy", "Hard", "Confirm",
                "Easy", "Gentle start.", "• World difficulty: normal"), settledText());
        assertEquals(List.of(Items.BREAD, Items.IRON_SWORD), mc.frameItems().stream().map(ItemStack::m_41720_).toList());
        // Selection stops at either end.
        mc.pressKey(KEY_DOWN);
        mc.pressKey(KEY_DOWN);
        mc.pressKey(KEY_UP);
        mc.pressKey(KEY_DOWN);
        List<String> text = settledText();
        assertEquals(List.of("Hard", "• World difficulty: hard", "• The world difficulty is", "locked",
                "• Mobs deal 1.5× damage"), text.subList(4, text.size()));
        mc.pressKey(KEY_ENTER);
        assertNull(mc.screen);
        assertEquals("t:hard", WorldDifficultyData.get(server).tierId());
    }

    @Test
    void longListScrollsByWheelAndKeysAndClicksSelectAndConfirm() {
        Config.CINEMATIC_ENABLED.set(false);
        Config.MAX_VISIBLE_ENTRIES.set(3);
        // Name specs: the first translated key wins, else the fallback after '|'; a bare key shows as written.
        tier("t0", 0, "\"name\":\"t.miss;;t.zero|Zero\",\"icon\":\"minecraft:nope\"");
        tier("t1", 1, "\"name\":\"t.miss|One\",\"icon\":\"minecraft:air\"");
        tier("t2", 2, "\"name\":\"t.two\"");
        for (int i = 3; i < 6; i++) tier("t" + i, i, "\"name\":\"Tier " + i + "\"");
        write("assets/t/lang/en_us.json", "{\"t.zero\":\"Nil\"}");
        start();
        join();

        assertEquals(List.of("Nil", "One", "t.two"), rows());
        // Unknown ids and air fall back to paper (t2 names no icon: paper by default).
        assertEquals(List.of(Items.f_42516_, Items.f_42516_, Items.f_42516_),
                mc.frameItems().stream().map(ItemStack::m_41720_).toList());

        mc.scroll(150, 60, -1);
        assertEquals(List.of("One", "t.two", "Tier 3"), rows());
        mc.scroll(150, 60, 5);
        assertEquals(List.of("Nil", "One", "t.two"), rows());

        // Moving the selection below the fold scrolls it into view, and back up again.
        for (int i = 0; i < 5; i++) mc.pressKey(KEY_DOWN);
        assertEquals(List.of("Tier 3", "Tier 4", "Tier 5"), rows());
        assertEquals("Tier 5", panelName());
        for (int i = 0; i < 3; i++) mc.pressKey(KEY_UP);
        assertEquals(List.of("t.two", "Tier 3", "Tier 4"), rows());

        // Rows are at y 40, 66, 92 less the scroll; a click picks the row under it, Confirm sends it.
        mc.click(150, 70);
        assertEquals("Tier 3", panelName());
        mc.click(150, 130);
        assertEquals("Tier 3", panelName());
        mc.click(300, 210);
        assertNull(mc.screen);
        assertEquals("t:t3", WorldDifficultyData.get(server).tierId());
    }
}

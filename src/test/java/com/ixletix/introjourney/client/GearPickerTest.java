package com.ixletix.introjourney.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ixletix.introjourney.Config;
import com.ixletix.introjourney.PlayerIntroData;
import com.ixletix.introjourney.StandInGame;

import java.util.Arrays;
import java.util.List;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;

import org.junit.jupiter.api.Test;

/** The gear picker lists the kits valid for the tier and dresses the preview in the selected one. */
class GearPickerTest extends StandInGame {

    /** Tiers t:a and t:b; kits warrior (t:a only), mage (every tier) and rogue (t:b only). */
    private void kitsPack() {
        Config.CINEMATIC_ENABLED.set(false);
        write("data/t/introjourney_tiers/a.json", "{\"order\":1}");
        write("data/t/introjourney_tiers/b.json", "{\"order\":2}");
        write("data/t/introjourney_kits/warrior.json", "{\"name\":\"Warrior\",\"order\":1,\"tiers\":[\"a\"],\"items\":["
                + "{\"item\":\"minecraft:iron_chestplate\",\"slot\":\"chest\"},{\"item\":\"minecraft:bread\",\"count\":8},"
                + "{\"item\":\"minecraft:torch\",\"count\":4,\"slot\":\"offhand\"}]}");
        write("data/t/introjourney_kits/mage.json", "{\"name\":\"Mage\",\"order\":2,\"items\":[{\"item\":\"minecraft:iron_sword\"},"
                + "{\"item\":\"minecraft:diamond_sword\"},{\"item\":\"minecraft:shield\"},{\"item\":\"minecraft:iron_helmet\"}]}");
        write("data/t/introjourney_kits/rogue.json", "{\"name\":\"Rogue\",\"tiers\":[\"b\"],\"items\":[{\"item\":\"minecraft:bow\"}]}");
    }

    /** Settles the open picker; the visible list rows. */
    private List<String> rows() {
        List<String> text = settledText();
        return text.subList(1, text.indexOf("Confirm"));
    }

    /** The items the preview drawn in the last frame wears in the given slots. */
    private List<Item> worn(EquipmentSlot... slots) {
        LivingEntity preview = (LivingEntity) mc.frameEntities().get(0);
        return Arrays.stream(slots).map(s -> preview.m_6844_(s).m_41720_()).toList();
    }

    private void replay() {
        server.m_129892_().m_230957_(server.createCommandSourceStack(), "introjourney replay Steve");
    }

    @Test
    void joiningPlayerSeesTheKitsOfTheTierInThePreviewAndGetsTheOneConfirmed() {
        kitsPack();
        start();
        ServerPlayer player = join();
        mc.pressKey(KEY_ENTER);

        assertEquals(List.of("Warrior", "Mage"), rows());
        assertEquals("Choose your starting gear", mc.frameText().get(0));
        assertEquals(List.of(Items.IRON_CHESTPLATE), worn(EquipmentSlot.CHEST));
        mc.pressKey(KEY_ENTER);
        assertNull(mc.screen);
        assertEquals(Items.IRON_CHESTPLATE, player.m_6844_(EquipmentSlot.CHEST).m_41720_());
    }

    @Test
    void predefinedKitSkipsThePickerOnlyWhenUsableAndNoValidKitSubmitsNone() {
        kitsPack();
        Config.PREDEFINED_KIT.set("t:mage");
        start();
        ServerPlayer player = join();
        mc.pressKey(KEY_ENTER);
        assertNull(mc.screen);
        assertTrue(player.m_150109_().items.stream().anyMatch(s -> s.m_150930_(Items.IRON_HELMET)));

        // Rogue is not for the world's tier t:a, so the player chooses.
        Config.PREDEFINED_KIT.set("t:rogue");
        replay();
        assertInstanceOf(IntroScreens.GearScreen.class, mc.screen);
        assertEquals(List.of("Warrior", "Mage"), rows());
        // A named slot is kept; stackable food stays out of the hand.
        assertEquals(List.of(Items.IRON_CHESTPLATE, Items.f_41852_, Items.TORCH), worn(EquipmentSlot.CHEST,
                EquipmentSlot.MAINHAND, EquipmentSlot.OFFHAND));
        mc.pressKey(KEY_DOWN);
        rows();
        // Guessed slots: armour its own, a shield the offhand, the first sword the hand; the old kit is gone.
        assertEquals(List.of(Items.f_41852_, Items.IRON_SWORD, Items.f_42740_, Items.IRON_HELMET),
                worn(EquipmentSlot.CHEST, EquipmentSlot.MAINHAND, EquipmentSlot.OFFHAND, EquipmentSlot.HEAD));
        mc.pressKey(KEY_ENTER);
        assertNull(mc.screen);
        assertTrue(player.m_150109_().items.stream().anyMatch(s -> s.m_150930_(Items.DIAMOND_SWORD)));

        // With no kit valid for the tier, the choices go through with none.
        Config.DISABLED_KITS.set(List.of("t:warrior", "t:mage"));
        long held = player.m_150109_().items.stream().filter(s -> !s.m_41619_()).count();
        replay();
        assertNull(mc.screen);
        assertTrue(PlayerIntroData.isComplete(player));
        assertEquals(held, player.m_150109_().items.stream().filter(s -> !s.m_41619_()).count());
    }
}

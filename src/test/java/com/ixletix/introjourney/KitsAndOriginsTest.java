/*
 * Tests kits and origins read from datapack files each test writes. Kit entries are parsed item by
 * item, and a bad entry or field is dropped on its own. Origin layers from several packs merge,
 * replace and hide entries, and overrides adjust names and impact. The gear and origin pickers
 * show this data, and config lists filter what is enabled.
 */
package com.ixletix.introjourney;

import static org.junit.jupiter.api.Assertions.*;

import com.ixletix.introjourney.client.IntroScreens;
import com.ixletix.introjourney.kit.KitDef;
import com.ixletix.introjourney.kit.KitManager;
import com.ixletix.introjourney.origin.OriginDef;
import com.ixletix.introjourney.origin.OriginDef.Power;
import com.ixletix.introjourney.origin.OriginManager;

import java.util.List;
import java.util.Set;

import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.fml.ModList;

import org.junit.jupiter.api.Test;

/** Kits and origins, read from datapacks the test writes. */
class KitsAndOriginsTest extends StandInGame {

    @Test
    void aKitFromAPackIsOfferedInTheGearPicker() {
        write("data/test/introjourney_kits/knight.json",
                "{\"name\":\"Knight\",\"items\":[{\"item\":\"minecraft:bread\",\"count\":4}],\"extra_lines\":[\"Rides at dawn\"]}");
        Config.CINEMATIC_ENABLED.set(false);
        start();
        join();
        assertTrue(mc.screen instanceof IntroScreens.GearScreen);
        List<String> text = settledText();
        // The gear text shows the kit name, one bulleted "count× item" line per item and each
        // extra line.
        assertTrue(text.containsAll(List.of("Knight", "\u2022 4\u00d7 Bread", "\u2022 Rides at dawn")), text::toString);
    }

    @Test
    void kitEntriesParseAndBadPartsDropAlone() {
        write("data/test/introjourney_kits/full.json", """
                {"tiers": ["hard", "other:easy"], "extra_lines": ["a.note"], "items": [
                  {"item": "minecraft:bread", "count": 8},
                  {"item": "minecraft:potion", "contents": "minecraft:healing"},
                  {"item": "minecraft:bucket", "contents": "minecraft:lava", "count": 2},
                  {"item": "minecraft:iron_sword", "nbt": "{Damage:10}", "slot": "offhand"},
                  {"item": "minecraft:no_such_item"},
                  {"item": "minecraft:iron_helmet", "nbt": "{broken", "slot": "elbow"}]}""");
        write("data/test/introjourney_kits/magic.json", "{\"requires_mod\": \"irons_spellbooks\"}");
        write("data/test/introjourney_kits/off.json", "{}");
        start();
        List<KitDef.KitItem> items = KitManager.INSTANCE.get("test:full").items();
        // Six entries are written and five kept: the unknown item is dropped whole.
        assertEquals(5, items.size());
        assertEquals(8, items.get(0).stack().m_41613_());
        assertEquals("minecraft:healing", items.get(1).stack().getTag().m_128461_("Potion"));
        ItemStack bucket = items.get(2).stack();
        // A bucket with "contents" lava becomes a lava bucket and keeps its count of 2.
        assertTrue(bucket.m_150930_(Items.LAVA_BUCKET));
        assertEquals(2, bucket.m_41613_());
        assertEquals("{Damage:10}", items.get(3).stack().getTag().toString());
        assertEquals(EquipmentSlot.OFFHAND, items.get(3).slot());
        // The helmet with broken NBT and an unknown slot "elbow" is kept without a tag and without
        // a slot.
        assertTrue(items.get(4).stack().m_150930_(Items.IRON_HELMET));
        assertNull(items.get(4).stack().getTag());
        assertNull(items.get(4).slot());
        KitDef full = KitManager.INSTANCE.get("test:full");
        // A tier id without a namespace takes the kit's namespace, so "hard" becomes "test:hard".
        assertEquals(Set.of("test:hard", "other:easy"), full.tiers());
        assertEquals(List.of("a.note"), full.extraLines());

        Config.DISABLED_KITS.set(List.of("test:off"));
        // The disabled kit is filtered out. The kit with requires_mod is absent until that mod is
        // declared loaded.
        assertEquals(List.of("test:full"), KitManager.INSTANCE.enabled().stream().map(KitDef::id).toList());
        ModList.declare("irons_spellbooks");
        assertEquals(List.of("test:full", "test:magic"), KitManager.INSTANCE.enabled().stream().map(KitDef::id).toList());
    }

    @Test
    void anOriginsLayerIsOfferedInTheOriginPicker() {
        Config.ORIGINS_ENABLED.set(true);
        Config.CINEMATIC_ENABLED.set(false);
        write("data/origins/origin_layers/origin.json", "{\"origins\":[\"origins:human\"]}");
        write("data/origins/origins/human.json", "{\"name\":\"Human\",\"description\":\"Plain folk.\"}");
        start();
        join();
        assertTrue(mc.screen instanceof IntroScreens.OriginScreen);
        // The origin picker shows the origin's name and description.
        assertTrue(settledText().containsAll(List.of("Human", "Plain folk.")), mc.frameText()::toString);
    }

    @Test
    void originLayersMergeReplaceHideAndOrder() {
        Config.ORIGINS_ENABLED.set(true);
        Config.ORIGINS_LAYERS.set(List.of("test:class", "origins:origin"));
        write("low/data/origins/origin_layers/origin.json", "{\"origins\":[\"origins:elf\"]}");
        write("data/origins/origin_layers/origin.json", """
                {"replace": true, "order": 1, "origins": ["origins:human", "origins:ghost",
                  {"condition": {}, "origins": ["origins:dwarf"]}]}""");
        write("data/test/origin_layers/class.json", "{\"order\": 9, \"origins\": [\"test:mage\"]}");
        for (String o : List.of("elf", "dwarf")) write("data/origins/origins/" + o + ".json", "{}");
        write("data/origins/origins/ghost.json", "{\"unchoosable\": true}");
        write("data/test/origins/mage.json", "{}");
        write("data/origins/origins/human.json",
                "{\"powers\": [\"test:strong\", \"test:secret\", \"test:combo\", \"test:unknown\"]}");
        write("data/test/powers/strong.json", "{\"name\": \"Strong\", \"description\": \"Hits hard\"}");
        write("data/test/powers/secret.json", "{\"hidden\": true, \"name\": \"Secret\"}");
        write("data/test/powers/combo.json", """
                {"type": "origins:multiple", "name": "Combo", "a": {"type": "origins:x", "name": "A"},
                 "b": {"type": "origins:y", "hidden": true}}""");
        write("data/test/introjourney_origins/human.json", "{\"origin\": \"origins:human\", \"name\": \"Human+\", \"impact\": 1}");
        write("data/test/introjourney_origins/druid.json", "{\"origin\": \"test:druid\", \"layer\": \"test:class\"}");
        // The "low" pack comes first. The layer file in the other pack has replace true, so the
        // elf from low does not appear.
        server = new MinecraftServer(List.of(pack.resolve("low"), pack));
        server.start();

        List<OriginDef> all = OriginManager.INSTANCE.enabled();
        // Expected result: the unchoosable ghost is hidden, the dwarf nested under a condition is
        // offered, and druid comes from an introjourney_origins entry for the class layer.
        assertEquals(List.of("origins:origin|origins:dwarf", "origins:origin|origins:human",
                "test:class|test:druid", "test:class|test:mage"), all.stream().map(OriginDef::id).toList());
        OriginDef human = all.get(1);
        assertEquals("Human+", human.name());
        assertEquals(1, human.impact());
        // The hidden power and the hidden sub-power are left out. The combo's sub-power "a" gets
        // the id test:combo_a, and an unknown power id is kept with an empty name and description.
        assertEquals(List.of(new Power("test:strong", "Strong", "Hits hard", List.of()),
                new Power("test:combo", "Combo", "", List.of(new Power("test:combo_a", "A", "", List.of()))),
                new Power("test:unknown", "", "", List.of())), human.powers());

        // Disabling one origin leaves 3, and turning origins off returns an empty list.
        Config.DISABLED_ORIGINS.set(List.of("origins:dwarf"));
        assertEquals(3, OriginManager.INSTANCE.enabled().size());
        Config.ORIGINS_ENABLED.set(false);
        assertEquals(List.of(), OriginManager.INSTANCE.enabled());
    }
}

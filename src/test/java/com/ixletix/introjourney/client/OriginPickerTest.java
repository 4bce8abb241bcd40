/*
 * Builds an Origins-style pack with two configured layers. The first test checks that each layer
 * opens its own picker in configured order, and that every confirmed pick reaches the server as an
 * origin set command. The second checks how the info panel names an origin's powers: from literal
 * text, a translated key or the power id. A small command tree is registered after start() and
 * before join(), so the intro's commands are collected in a list the test reads.
 */
package com.ixletix.introjourney.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.ixletix.introjourney.Config;
import com.ixletix.introjourney.StandInGame;
import com.mojang.brigadier.arguments.ArgumentType;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.commands.Commands;

import org.junit.jupiter.api.Test;

/** One origin picker per offered layer, its powers named through the language file. */
class OriginPickerTest extends StandInGame {

    /** An Origins-style pack: layers origins:origin (elf, human) and origins:class (warrior), one tier. */
    private void originsPack(String elfPowers) {
        Config.CINEMATIC_ENABLED.set(false);
        Config.ORIGINS_ENABLED.set(true);
        // This list decides which pickers open and in what order; origins:class comes after
        // origins:origin.
        Config.ORIGINS_LAYERS.set(List.of("origins:origin", "origins:class"));
        write("data/t/introjourney_tiers/only.json", "{}");
        write("data/origins/origin_layers/origin.json", "{\"origins\":[\"origins:human\",\"origins:elf\"]}");
        write("data/origins/origin_layers/class.json", "{\"origins\":[\"origins:warrior\"]}");
        write("data/origins/origins/human.json", "{\"name\":\"Human\"}");
        write("data/origins/origins/elf.json", "{\"name\":\"origin.origins.elf.name\",\"powers\":[" + elfPowers + "]}");
        // An empty origin file, so its name comes from the id and shows as Warrior.
        write("data/origins/origins/warrior.json", "{}");
    }

    /** The info panel of the open picker, once settled: the lines after its heading. */
    private List<String> panel() {
        List<String> text = settledText();
        return text.subList(text.indexOf("Confirm") + 1, text.size());
    }

    @Test
    void eachLayerGetsItsScreenAndEveryPickReachesTheServer() {
        originsPack("\"origins:glide\"");
        write("data/origins/powers/glide.json", "{\"type\":\"x\",\"name\":\"power.origins.glide.name\"}");
        write("assets/origins/lang/en_us.json", "{\"layer.origins.origin.name\":\"Species\",\"layer.origins.class.name\":"
                + "\"Calling\",\"origin.origins.elf.name\":\"Elf\",\"power.origins.glide.name\":\"Glide\"}");
        start();
        List<String> applied = new ArrayList<>();
        // Takes the whole remaining input as its value.
        ArgumentType<String> word = r -> {
            r.setCursor(r.getString().length());
            return r.getString();
        };
        // The executes step adds the full command input to applied and returns 1, so the
        // assertions see the exact text the mod sent.
        server.m_129892_().m_82094_().register(Commands.m_82127_("origin").then(Commands.m_82127_("set")
                .then(Commands.m_82129_("p", word).then(Commands.m_82129_("l", word).then(Commands.m_82129_("o", word)
                        .executes(ctx -> applied.add(ctx.getInput()) ? 1 : 0))))));
        join();
        mc.pressKey(KEY_ENTER);

        // Elf heads the panel even though the layer lists human first.
        assertEquals(List.of("Elf", "• Glide"), panel());
        assertEquals("Choose your Species", mc.frameText().get(0));
        mc.pressKey(KEY_ENTER);
        assertEquals(List.of("Warrior"), panel());
        assertEquals("Choose your Calling", mc.frameText().get(0));
        mc.pressKey(KEY_ENTER);
        assertNull(mc.screen);
        // One command per layer, in layer order, addressed to @s.
        assertEquals(List.of("origin set @s origins:origin origins:elf", "origin set @s origins:class origins:warrior"),
                applied);
    }

    @Test
    void powersAreNamedFromTheirTextTheirKeyOrTheirIdAndUntranslatedOnesAreLeftOut() {
        originsPack("\"origins:glide\",\"origins:keen/eyes\",\"origins:secret\",\"origins:combo\",\"origins:night_owl\"");
        write("data/origins/powers/glide.json",
                "{\"name\":\"power.origins.glide.name\",\"description\":\"power.origins.glide.description\"}");
        // Its own name key has no translation, but the id-built key power.origins.keen.eyes.name
        // does, so it shows as Sharp Sight with its literal description.
        write("data/origins/powers/keen/eyes.json", "{\"name\":\"power.nope\",\"description\":\"Sees far away.\"}");
        // Its key, which also matches the id-built form, has no translation, so this power is left
        // out.
        write("data/origins/powers/secret.json", "{\"name\":\"power.origins.secret.name\"}");
        // The sub-powers of a multiple power are listed one by one: a, with the literal name Fire
        // Aura, shows, while b, whose key is untranslated, does not.
        write("data/origins/powers/combo.json", "{\"type\":\"origins:multiple\",\"a\":{\"type\":\"x\",\"name\":\"Fire Aura\"},"
                + "\"b\":{\"type\":\"x\",\"name\":\"power.hush\"}}");
        // With no name at all, the id night_owl is prettified to Night Owl.
        write("data/origins/powers/night_owl.json", "{\"description\":\"Sees at night.\"}");
        write("assets/origins/lang/en_us.json", "{\"power.origins.glide.name\":\"Glide\",\"power.origins.glide.description\":"
                + "\"Falls slowly.\",\"power.origins.keen.eyes.name\":\"Sharp Sight\"}");
        start();
        join();
        mc.pressKey(KEY_ENTER);

        // An untranslated origin name key falls back to the id, prettified.
        assertEquals(List.of("Elf", "• Glide", "   Falls slowly.", "• Sharp Sight", "   Sees far away.",
                "• Fire Aura", "• Night Owl", "   Sees at night."), panel());
        // There is no lang entry for this layer, so the title uses its id, origin, prettified.
        assertEquals("Choose your Origin", mc.frameText().get(0));
    }
}

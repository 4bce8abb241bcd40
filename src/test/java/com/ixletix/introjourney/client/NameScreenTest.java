package com.ixletix.introjourney.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ixletix.introjourney.NameRules;
import com.ixletix.introjourney.PlayerIntroData;
import com.ixletix.introjourney.StandInGame;

import java.util.Set;

import net.minecraft.server.level.ServerPlayer;

import org.junit.jupiter.api.Test;

/** The name prompt. */
class NameScreenTest extends StandInGame {

    @Test
    void typedNameIsFilteredConfirmedWithEnterAndSaved() {
        start();
        ServerPlayer player = join();
        assertInstanceOf(NameScreen.class, mc.screen);
        for (int i = 0; i < "Steve".length(); i++) mc.pressKey(KEY_BACKSPACE);
        type("  ");
        mc.frame();
        mc.pressKey(KEY_ENTER);
        mc.click(213, 160); // Continue, inactive while the sanitized name is blank
        assertInstanceOf(NameScreen.class, mc.screen);

        type("Aria!  Stone#");
        mc.frame();
        assertTrue(mc.frameText().contains("  Aria  Stone"), mc.frameText().toString());
        mc.pressKey(KEY_ENTER);
        assertNull(mc.screen);

        // No tiers or kits: the choices go to the server once the cinematic is over.
        Set<String> shown = framesUntilIntroEnds();
        assertTrue(shown.contains("Aria Stone... wake up."), shown.toString());
        assertEquals("Aria Stone", PlayerIntroData.getName(player));
    }

    @Test
    void sanitizeDropsRefusedCharactersCollapsesSpacesTrimsAndCaps() {
        assertEquals("Zoë O'Neil-2_.", NameRules.sanitize("  Zoë  !  O'Neil-2_.\t "));
        assertEquals("", NameRules.sanitize(" !? "));
        assertEquals("a".repeat(24), NameRules.sanitize("a".repeat(30)));
        // the cut at 24 leaves a trailing space, which is trimmed too
        assertEquals("a".repeat(23), NameRules.sanitize("a".repeat(23) + " bcd"));
        // leading spaces and refused characters don't count toward the cap
        assertEquals("b".repeat(24), NameRules.sanitize("  " + "b!".repeat(24)));
    }

    private void type(String s) {
        for (char c : s.toCharArray()) mc.typeChar(c);
    }
}

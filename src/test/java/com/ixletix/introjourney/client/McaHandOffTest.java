/*
 * Checks the intro when a mod named mca is declared. No name prompt of the intro's own opens, and
 * the cinematic is held back while a screen stays open, even past the wait. Once that screen
 * closes, the intro takes the player's cleaned custom name. With no screen it starts after the
 * configured wait and keeps the account name.
 */
package com.ixletix.introjourney.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ixletix.introjourney.Config;
import com.ixletix.introjourney.PlayerIntroData;
import com.ixletix.introjourney.StandInGame;

import java.util.Set;

import net.minecraft.Util;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.fml.ModList;

import org.junit.jupiter.api.Test;

/** With MCA installed, the intro waits for MCA's name screen and takes its name. */
class McaHandOffTest extends StandInGame {

    /**
     * A screen with a title and no behaviour; the test only opens and closes it.
     */
    static class FakeDestinyScreen extends Screen {
        FakeDestinyScreen() { super(Component.literal("MCA")); }
    }

    @Test
    void waitsWhileMcaScreenIsOpenThenTakesItsName() {
        // This is declared before start() so that the mod counts as present when the player joins.
        ModList.declare("mca");
        start();
        ServerPlayer player = join();
        assertNull(mc.screen); // no name prompt of the intro's own
        mc.setScreen(new FakeDestinyScreen());
        Util.advanceClock(9000); // past mcaWaitSeconds (8), but MCA's screen is still open
        mc.frame();
        assertSame(mc.player, mc.getCameraEntity());

        // The doubled space and the '!' are cleaned out, which leaves Mira Vale.
        mc.player.setCustomName(Component.literal("Mira  Vale!"));
        mc.setScreen(null);
        Set<String> shown = framesUntilIntroEnds();
        assertTrue(shown.contains("Mira Vale... wake up."), shown.toString());
        assertEquals("Mira Vale", PlayerIntroData.getName(player));
    }

    @Test
    void withNoMcaScreenOrNameGoesOnAfterTheWait() {
        ModList.declare("mca");
        Config.MCA_WAIT_SECONDS.set(3);
        start();
        join();
        Util.advanceClock(2000);
        mc.frame();
        // At 2 s into a 3 s wait, the camera is still the player's.
        assertSame(mc.player, mc.getCameraEntity());
        Util.advanceClock(1500);
        mc.frame();
        // At 3.5 s the cinematic camera has taken over.
        assertNotSame(mc.player, mc.getCameraEntity());
        for (int i = 0; i < 30; i++) {
            Util.advanceClock(100);
            mc.frame();
        }
        // No name came from MCA, so the wake-up line uses the account name.
        assertTrue(mc.frameText().contains("Steve... wake up."), mc.frameText().toString());
    }
}

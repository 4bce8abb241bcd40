/*
 * Checks when mc.setScreen refuses a FakeChooseOriginScreen around the intro. The first test moves
 * the clock past the join window and expects a refusal while the intro prompt shows, another in
 * the window after the intro ends, a pass once that window is over, and the class name in captured
 * stderr. The second turns the intro off to test the join window alone, which follows
 * ORIGINS_ENABLED.
 */
package com.ixletix.introjourney.client;

import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ixletix.introjourney.Config;
import com.ixletix.introjourney.StandInGame;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import net.minecraft.Util;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

import org.junit.jupiter.api.Test;

/** Origins' own choose-origin screens are held back around the intro. */
class ScreenGuardTest extends StandInGame {

    /**
     * Only its class matters: the log check looks for this class name.
     */
    static class FakeChooseOriginScreen extends Screen {
        FakeChooseOriginScreen() { super(Component.literal("Origin")); }
    }

    @Test
    void originScreenCancelledDuringIntroAndGraceThenLetThroughAndLogged() {
        Config.ORIGINS_ENABLED.set(true);
        Config.LOG_SCREENS.set(true);
        start();
        PrintStream err = System.err;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        // Autoflush puts each log line in the buffer at once; finally restores the old stream so
        // later tests do not write here.
        System.setErr(new PrintStream(log, true));
        try {
            join();
            Screen prompt = mc.screen;
            Util.advanceClock(25_000); // past the join window: the intro alone holds it back
            mc.setScreen(new FakeChooseOriginScreen());
            // A refused open leaves the prompt in place rather than clearing it.
            assertSame(prompt, mc.screen);

            mc.pressKey(KEY_ENTER);
            mc.setKeyDown(KEY_SPACE, true);
            framesUntilIntroEnds();
            mc.setScreen(new FakeChooseOriginScreen()); // in the post-intro window
            assertNull(mc.screen);

            // 10_001 passes the post-intro window, so it ends within 10_000 of the clock after the
            // intro.
            Util.advanceClock(10_001);
            mc.setScreen(new FakeChooseOriginScreen());
            assertInstanceOf(FakeChooseOriginScreen.class, mc.screen);
        } finally {
            System.setErr(err);
        }
        assertTrue(log.toString().contains("screen opening: " + FakeChooseOriginScreen.class.getName()), log.toString());
    }

    @Test
    void joinWindowCancelsOnlyWhileOriginStepIsOn() {
        Config.INTRO_ENABLED.set(false);
        Config.ORIGINS_ENABLED.set(true);
        start();
        join();
        mc.setScreen(new FakeChooseOriginScreen());
        assertNull(mc.screen);

        Config.ORIGINS_ENABLED.set(false);
        mc.setScreen(new FakeChooseOriginScreen());
        assertInstanceOf(FakeChooseOriginScreen.class, mc.screen);

        mc.setScreen(null);
        Config.ORIGINS_ENABLED.set(true);
        // 20_001 after joining ends the join window, so it lasts at most 20_000, even with the
        // origin step back on.
        Util.advanceClock(20_001);
        mc.setScreen(new FakeChooseOriginScreen());
        assertInstanceOf(FakeChooseOriginScreen.class, mc.screen);
    }
}

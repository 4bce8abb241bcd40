package com.ixletix.introjourney.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ixletix.introjourney.ClientConfig;
import com.ixletix.introjourney.StandInGame;

import java.util.List;

import net.minecraft.Util;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;

import org.junit.jupiter.api.Test;

/** The opening cinematic; choosing its preset. */
class CinematicTest extends StandInGame {
    private static final int KEY_W = 87;

    @Test
    void cameraFollowsPresetAroundPlayerWithHudHiddenUntilSpaceSkips() {
        write("data/test/introjourney_tiers/easy.json", "{}");
        start();
        join();
        mc.player.setPos(10, 70, -5);
        mc.player.setYRot(90); // faces -X, so the preset's +Z is -X and its -Z (behind) is +X
        mc.pressKey(KEY_ENTER); // keeps the account name
        Entity cam = mc.getCameraEntity();
        assertNotSame(mc.player, cam);

        // awakening: eye (0, 1.62, 0) pitch 60 at tick 0, pitch 0 at tick 50, (0, 3, -4) pitch 15 at tick 120
        frames(5); // tick 10
        assertCamera(cam, 10, 71.62, -5, 90, 48);
        assertFalse(mc.playerDrawn());
        frames(25); // tick 60
        assertCamera(cam, 10 + 4 / 7.0, 71.62 + 1.38 / 7, -5, 90, 15 / 7f);
        assertTrue(mc.playerDrawn()); // player_visible_from 60
        assertTrue(mc.frameText().contains("Steve... wake up."), mc.frameText().toString());
        assertEquals(List.of(ClientIntro.OVERLAY_ID), mc.frameOverlays());
        assertFalse(mc.handDrawn());
        mc.setKeyDown(KEY_W, true);
        mc.clientTick();
        mc.setKeyDown(KEY_W, false);
        assertEquals(0f, mc.player.input.forwardImpulse);

        mc.setKeyDown(KEY_SPACE, true);
        frames(10); // 20 ticks, then let go: the hold starts over
        mc.setKeyDown(KEY_SPACE, false);
        frames(1);
        mc.setKeyDown(KEY_SPACE, true);
        int held = 0;
        while (mc.screen == null && held < 100) {
            frames(1);
            held++;
        }
        assertEquals(20, held); // skipHoldTicks 40
        assertInstanceOf(IntroScreens.DifficultyScreen.class, mc.screen);
        assertCamera(cam, 18, 75, -5, 90, 20); // the last keyframe, (0, 5, -8)
    }

    @Test
    void pathShrinksWhereBlocksStand() {
        start();
        join();
        mc.level.setSolid(0, 68, -8); // where the full path ends, (0, 5, -8) from the feet at (0, 64, 0)
        mc.pressKey(KEY_ENTER);
        Entity cam = mc.getCameraEntity();
        frames(101);
        assertSame(mc.player, mc.getCameraEntity());
        // 3/4 about the eye is the widest clear path: the end (0, 5, -8) comes to (0, 1.62 + 3.38 * 0.75, -6)
        assertCamera(cam, 0, 64 + 1.62 + 3.38 * 0.75, -6, 0, 20);
    }

    @Test
    void pathIsCheckedUpToTheLastTickOfADurationNotAMultipleOfFour() {
        write("assets/test/introjourney_cinematics/short.json", """
                {"duration": 102, "keyframes": [{"tick": 0, "offset": [0, 5, -3]}, {"tick": 100, "offset": [0, 5, -3]},
                  {"tick": 102, "offset": [0, 5, -8]}]}""");
        ClientConfig.PRESET.set("test:short");
        start();
        join();
        mc.level.setSolid(0, 68, -8); // holds the end point (0, 5, -8), reached only in the last 2 ticks
        mc.pressKey(KEY_ENTER);
        Entity cam = mc.getCameraEntity();
        frames(60);
        assertSame(mc.player, mc.getCameraEntity());
        assertCamera(cam, 0, 64 + 1.62 + 3.38 * 0.75, -6, 0, 0);
    }

    @Test
    void presetComesFromConfigOrResourcePackElseFallsBack() {
        write("assets/test/introjourney_cinematics/x.json",
                "{\"duration\": 40, \"keyframes\": [{\"tick\": 0, \"offset\": [1, 2, 3], \"yaw\": 10, \"pitch\": 5}]}");
        write("assets/test/introjourney_cinematics/broken.json", "{\"duration\": 40}");
        start();
        // id, then the first pose: offset x, y, z, yaw, pitch
        Object[][] cases = {
            {"introjourney:orbit", 0, 3, -5, 0, 20},
            {"test:x", 1, 2, 3, 10, 5},
            {"test:nope", 0, 4, -6, 0, 20}, // CinematicPreset.FALLBACK
            {"test:broken", 0, 4, -6, 0, 20},
        };
        for (Object[] c : cases) {
            ClientConfig.PRESET.set((String) c[0]);
            ServerPlayer p = join();
            mc.pressKey(KEY_ENTER);
            assertCamera(mc.getCameraEntity(), (int) c[1], 64 + (int) c[2], (int) c[3], (int) c[4], (int) c[5]);
            server.leave(p);
        }
    }

    /** Frames 100 ms apart: each adds the cinematic's cap of 2 ticks. */
    private void frames(int n) {
        for (int i = 0; i < n; i++) {
            Util.advanceClock(100);
            mc.frame();
        }
    }

    private static void assertCamera(Entity cam, double x, double eyeY, double z, float yaw, float pitch) {
        assertEquals(x, cam.getX(), 1e-3, "x");
        assertEquals(eyeY, cam.getY() + cam.getEyeHeight(), 1e-3, "eye y");
        assertEquals(z, cam.getZ(), 1e-3, "z");
        assertEquals(yaw, cam.getYRot(), 1e-3, "yaw");
        assertEquals(pitch, cam.getXRot(), 1e-3, "pitch");
    }
}

package com.ixletix.introjourney.client;

import com.ixletix.introjourney.Config;
import com.mojang.logging.LogUtils;

import java.util.List;

import net.minecraft.Util;
import net.minecraft.client.gui.screens.Screen;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.slf4j.Logger;

/** Scopes screen suppression to the intro, the first moments after login and a grace window
 *  after the intro, so normal origins/MCA UI is never touched outside them. */
@Mod.EventBusSubscriber(modid = "introjourney", value = Dist.CLIENT)
public final class ScreenGuard {
    private static final Logger LOGGER = LogUtils.getLogger();
    /**
     * Deadlines in the same clock as now; a window is open while now < deadline.
     */
    private static long joinUntil = 0;
    private static long graceUntil = 0;

    /** True if any class in the screen's hierarchy has a name containing a non-empty pattern. */
    public static boolean matches(Screen s, List<? extends String> patterns) {
        if (s == null) return false;
        // Walks superclasses so subclasses of a listed screen also match; Object is never checked.
        for (Class<?> c = s.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            String name = c.getName();
            // Empty patterns are skipped because every name contains "".
            for (String p : patterns) if (!p.isEmpty() && name.contains(p)) return true;
        }
        return false;
    }

    public static boolean isOriginsScreen(Screen s) { return matches(s, Config.SUPPRESSED_SCREENS.get()); }

    public static boolean isMcaScreen(Screen s) { return matches(s, Config.MCA_SCREEN_CLASSES.get()); }

    /** Open the post-intro grace window (ms from now). */
    public static void startGrace(long millis) {
        // A second call replaces the deadline rather than extending it.
        graceUntil = Util.m_137550_() + millis;
    }

    @SubscribeEvent
    public static void onLoggingIn(ClientPlayerNetworkEvent.LoggingIn e) {
        // A 20 s window after login.
        joinUntil = Util.m_137550_() + 20000;
    }

    @SubscribeEvent
    public static void onOpening(ScreenEvent.Opening e) {
        Screen s = e.getNewScreen();
        // A null new screen is a close, which is never blocked.
        if (s == null) return;
        long now = Util.m_137550_();
        boolean inWindow = ClientIntro.isActive() || now < joinUntil || now < graceUntil;
        if (!inWindow) return; // never interfere with player-initiated menus after the intro
        if (Config.LOG_SCREENS.get()) LOGGER.info("[introjourney] screen opening: {}", s.getClass().getName());
        // origins screens are blocked while the intro's own origin step is enabled or active
        if (Config.SUPPRESS_ORIGIN_SCREENS.get() && isOriginsScreen(s)) {
            // Lets the screen through unless the origin step is enabled in config or currently
            // active.
            if (!Config.ORIGINS_ENABLED.get() && !ClientIntro.originsStepActive()) return;
            e.setCanceled(true);
            LOGGER.info("[introjourney] blocked {} (the intro's own origin step replaces it)", s.getClass().getName());
            return;
        }
    }

    private ScreenGuard() {}
}

package com.ixletix.introjourney.client;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterClientReloadListenersEvent;
import net.minecraftforge.client.event.RegisterGuiOverlaysEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/** Client-only registrations on the mod bus: the intro overlay and the cinematic preset loader. */
@Mod.EventBusSubscriber(modid = "introjourney", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public final class ClientSetup {

    @SubscribeEvent
    public static void onRegisterOverlays(RegisterGuiOverlaysEvent event) {
        // Above every HUD element, so the letterbox and fade cover the vanilla overlays.
        event.registerAboveAll(ClientIntro.OVERLAY_ID.m_135815_(), ClientIntro::renderOverlay);
    }

    @SubscribeEvent
    public static void onRegisterReloadListeners(RegisterClientReloadListenersEvent event) {
        event.registerReloadListener(CinematicManager.INSTANCE);
    }

    private ClientSetup() {}
}

/*
 * Checks what loading the mod leaves behind. The configs and network messages are checked straight
 * after the static load in StandInGame. The reload listeners, the command node and the overlay are
 * checked only after start() has brought up a server and reset the client.
 */
package com.ixletix.introjourney;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ixletix.introjourney.client.CinematicManager;
import com.ixletix.introjourney.kit.KitManager;
import com.ixletix.introjourney.network.ModNetwork;
import com.ixletix.introjourney.origin.OriginManager;
import com.ixletix.introjourney.tier.TierManager;

import java.util.List;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.client.gui.overlay.GuiOverlayManager;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.config.ModConfig;

import org.junit.jupiter.api.Test;

/** What the mod registers when the game loads it and starts a server and the client. */
class ModLoadTest extends StandInGame {

    @Test
    void loadingRegistersConfigsNetworkListenersCommandAndClientParts() {
        // Map equality means exactly these two specs are registered, one COMMON and one CLIENT,
        // and nothing else.
        assertEquals(Map.of(ModConfig.Type.COMMON, Config.SPEC, ModConfig.Type.CLIENT, ClientConfig.SPEC),
                ModLoadingContext.get().configs());
        // List equality also fixes the order in which the three message types are registered.
        assertEquals(List.of(ModNetwork.StartIntro.class, ModNetwork.SubmitChoices.class, ModNetwork.IntroEnd.class),
                ModNetwork.CHANNEL.registeredMessages());

        start();
        assertEquals(List.of(TierManager.INSTANCE, KitManager.INSTANCE, OriginManager.INSTANCE), server.reloadListeners());
        assertNotNull(server.m_129892_().m_82094_().getRoot().getChild("introjourney"));

        assertNotNull(GuiOverlayManager.findOverlay(new ResourceLocation("introjourney", "intro")));
        // This uses contains rather than equality, so other client listeners may be registered as
        // well.
        assertTrue(mc.reloadListeners().contains(CinematicManager.INSTANCE));
    }
}

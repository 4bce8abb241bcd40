/*
 * Wires the mod into Forge when it is constructed. It registers the common and client config
 * specs, subscribes two server event handler objects on the game bus, and hooks command
 * registration and datapack reload. Network registration waits for common setup on the mod bus and
 * goes through enqueueWork, so it runs on the main thread instead of during parallel mod loading.
 * On each reload, the tier, kit and origin managers are added as listeners in that order.
 */
package com.ixletix.introjourney;

import com.ixletix.introjourney.kit.KitManager;
import com.ixletix.introjourney.network.ModNetwork;
import com.ixletix.introjourney.origin.OriginManager;
import com.ixletix.introjourney.server.DifficultyEvents;
import com.ixletix.introjourney.server.IntroCommand;
import com.ixletix.introjourney.server.IntroServerEvents;
import com.ixletix.introjourney.tier.TierManager;

import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.AddReloadListenerEvent;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

/**
 * Mod entry point: registers the configs, networking, server events, the intro command and the
 * data-driven tier, kit and origin loaders.
 */
@Mod(IntroJourney.MODID)
public class IntroJourney {

    public static final String MODID = "introjourney";

    public IntroJourney() {
        IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();
        // The mod bus carries lifecycle events such as FMLCommonSetupEvent; game events such as
        // commands and reloads are registered on MinecraftForge.EVENT_BUS below.
        modBus.addListener(this::commonSetup);

        ModLoadingContext.get().registerConfig(ModConfig.Type.COMMON, Config.SPEC);
        ModLoadingContext.get().registerConfig(ModConfig.Type.CLIENT, ClientConfig.SPEC);

        // Registering instances rather than classes means Forge picks up their instance-method
        // subscribers.
        MinecraftForge.EVENT_BUS.register(new IntroServerEvents());
        MinecraftForge.EVENT_BUS.register(new DifficultyEvents());
        MinecraftForge.EVENT_BUS.addListener(this::onAddReloadListeners);
        MinecraftForge.EVENT_BUS.addListener(this::onRegisterCommands);
    }

    private void commonSetup(FMLCommonSetupEvent event) {
        event.enqueueWork(ModNetwork::register);
    }

    private void onRegisterCommands(RegisterCommandsEvent event) {
        // Runs each time the event fires, so the command is added to every fresh dispatcher.
        IntroCommand.register(event.getDispatcher());
    }

    private void onAddReloadListeners(AddReloadListenerEvent event) {
        // data-driven content: tiers, kits and origins are loaded from datapacks
        event.addListener(TierManager.INSTANCE);
        event.addListener(KitManager.INSTANCE);
        event.addListener(OriginManager.INSTANCE);
    }
}

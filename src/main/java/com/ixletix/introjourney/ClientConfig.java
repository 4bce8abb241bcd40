/*
 * Builds a client-side Forge config spec with one string setting, the cinematic preset id,
 * defaulting to introjourney:awakening; IntroJourney registers SPEC as the CLIENT config.
 */
package com.ixletix.introjourney;

import net.minecraftforge.common.ForgeConfigSpec;

/** Client-only settings that do not need to sync to players. */
public final class ClientConfig {

    private static final ForgeConfigSpec.Builder B = new ForgeConfigSpec.Builder();

    public static final ForgeConfigSpec.ConfigValue<String> PRESET = B
            .comment("Opening animation preset. Built in: introjourney:awakening, introjourney:crane_reveal,",
                    "introjourney:orbit, introjourney:simple.",
                    "Any id from a resource pack's assets/<namespace>/introjourney_cinematics/ folder also works.")
            .define("cinematicPreset", "introjourney:awakening");

    /**
     * Declared after PRESET, so the define runs before the builder is turned into the spec.
     */
    public static final ForgeConfigSpec SPEC = B.build();

    private ClientConfig() {}
}

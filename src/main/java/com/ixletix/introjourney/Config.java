/*
 * Declares every common setting as a static Forge config value and builds them into one spec,
 * which IntroJourney registers as the COMMON config. INTRO_ENABLED is defined by its own field
 * initializer. Every other value is assigned in the static block, where push/pop pairs group them
 * into the sections cinematic, ui, difficulty, kits and compat. Order matters: field initializers
 * run before the static block, so INTRO_ENABLED stays at the top level outside any section, and
 * SPEC is built last so it holds every value. Each list setting accepts only String elements, and
 * the numeric settings carry explicit allowed ranges.
 */
package com.ixletix.introjourney;

import java.util.List;

import net.minecraftforge.common.ForgeConfigSpec;

/**
 * All common settings for the mod. Client-only settings live in {@link ClientConfig}.
 */
public final class Config {

    /**
     * The builder is stateful: whichever section was last pushed decides where each following
     * define lands.
     */
    private static final ForgeConfigSpec.Builder B = new ForgeConfigSpec.Builder();

    // ---- the intro flow -------------------------------------------------------------------
    public static final ForgeConfigSpec.BooleanValue INTRO_ENABLED = B
            .comment("Master switch for the whole intro (cinematic + selections).")
            .define("introEnabled", true);
    /**
     * Left blank here and assigned in the static block, so each define can sit between its
     * section's push and pop.
     */
    public static final ForgeConfigSpec.BooleanValue CINEMATIC_ENABLED;
    public static final ForgeConfigSpec.IntValue SKIP_HOLD_TICKS;
    public static final ForgeConfigSpec.BooleanValue NAME_PROMPT;
    public static final ForgeConfigSpec.IntValue MAX_VISIBLE_ENTRIES;

    // ---- difficulty tiers -----------------------------------------------------------------
    public static final ForgeConfigSpec.ConfigValue<String> PREDEFINED_TIER;
    /**
     * The validator only checks that each element is a String; nothing here checks that it names a
     * real tier.
     */
    public static final ForgeConfigSpec.ConfigValue<List<? extends String>> DISABLED_TIERS;
    public static final ForgeConfigSpec.BooleanValue SHOW_RULE_SUMMARY;
    public static final ForgeConfigSpec.BooleanValue AFFECT_PASSIVE_MOBS;
    public static final ForgeConfigSpec.ConfigValue<List<? extends String>> MOB_BLACKLIST;

    // ---- kits -----------------------------------------------------------------------------
    public static final ForgeConfigSpec.ConfigValue<String> PREDEFINED_KIT;
    public static final ForgeConfigSpec.ConfigValue<List<? extends String>> DISABLED_KITS;
    public static final ForgeConfigSpec.BooleanValue ALLOW_KIT_COMMANDS;

    // ---- mod integrations -----------------------------------------------------------------
    /** If MCA is installed, wait for its own character screen and adopt the name it stores. */
    public static final ForgeConfigSpec.BooleanValue MCA_CONTROLS_NAME;
    /** How long to wait for MCA's screen before giving up and playing without it (seconds). */
    public static final ForgeConfigSpec.IntValue MCA_WAIT_SECONDS;
    /** Screen-class substrings that mean "MCA is still asking for the player's name". */
    public static final ForgeConfigSpec.ConfigValue<List<? extends String>> MCA_SCREEN_CLASSES;
    /** While the origins step is enabled, cancel the Origins mod's own choose-origin screens at join. */
    public static final ForgeConfigSpec.BooleanValue SUPPRESS_ORIGIN_SCREENS;
    /** Class-name substrings that identify a screen to cancel. Covers different Origins ports. */
    public static final ForgeConfigSpec.ConfigValue<List<? extends String>> SUPPRESSED_SCREENS;
    /** Log the class of every opening screen, to find a modded screen that should be suppressed. */
    public static final ForgeConfigSpec.BooleanValue LOG_SCREENS;
    /** Command templates for Iron's Spells. */
    public static final ForgeConfigSpec.ConfigValue<String> IRONS_SCROLL_COMMAND;
    public static final ForgeConfigSpec.ConfigValue<String> IRONS_BOOK_COMMAND;
    public static final ForgeConfigSpec.ConfigValue<String> IRONS_IMBUE_COMMAND;

    // ---- origins --------------------------------------------------------------------------
    public static final ForgeConfigSpec.BooleanValue ORIGINS_ENABLED;
    public static final ForgeConfigSpec.ConfigValue<List<? extends String>> ORIGINS_LAYERS;
    public static final ForgeConfigSpec.ConfigValue<String> ORIGINS_DEFAULT_LAYER;
    public static final ForgeConfigSpec.ConfigValue<String> ORIGINS_COMMAND;
    public static final ForgeConfigSpec.ConfigValue<List<? extends String>> DISABLED_ORIGINS;

    public static final ForgeConfigSpec SPEC;

    static {
        // Settings defined until the matching pop get paths under this section, for example
        // cinematic.enabled.
        B.push("cinematic");
        CINEMATIC_ENABLED = B.comment("false = skip the cinematic and go straight to the selection screens.")
                .define("enabled", true);
        // Allowed range is 0 to 400 ticks. At 20 ticks per second, the default 40 is a two-second
        // hold and the upper bound is twenty seconds.
        SKIP_HOLD_TICKS = B.comment("How long (in ticks, 20 = 1 second) Space must be held to skip. 0 disables skipping.")
                .defineInRange("skipHoldTicks", 40, 0, 400);
        NAME_PROMPT = B.comment("Ask each player for a name before the cinematic; the name is used in the subtitles and saved on the player.")
                .define("namePrompt", true);
        B.pop();

        B.push("ui");
        // Accepts 2 to 12 rows with a default of 5, so a list of 7 entries would scroll under the
        // default setting.
        MAX_VISIBLE_ENTRIES = B.comment("Most rows the difficulty/kit lists show before turning into a scrollable list.")
                .defineInRange("maxVisibleEntries", 5, 2, 12);
        B.pop();

        B.push("difficulty");
        // The default is the empty string, which is the 'first player chooses' case described in
        // the comment.
        PREDEFINED_TIER = B.comment("Tier id to apply automatically (for example \"introjourney:heroic\"). Empty = first player chooses.")
                .define("predefinedTier", "");
        // Defaults to an empty list, so no tier is hidden unless the file names one.
        DISABLED_TIERS = B.comment("Tier ids hidden from the select screen, e.g. [\"introjourney:mythic\"].")
                .defineList("disabledTiers", List.of(), o -> o instanceof String);
        SHOW_RULE_SUMMARY = B.comment("Auto-generate the 'what does this tier do' lines from each tier's rules.")
                .define("showRuleSummary", true);
        // Defaults to false, so only the hostile case described in the comment is affected out of
        // the box.
        AFFECT_PASSIVE_MOBS = B.comment("Apply tier mob multipliers to passive mobs too (default: hostile mobs only).")
                .define("affectPassiveMobs", false);
        MOB_BLACKLIST = B.comment("Entity type ids never touched by tier multipliers (useful for scripted bosses).")
                .defineList("mobBlacklist", List.of(), o -> o instanceof String);
        B.pop();

        B.push("kits");
        // As with predefinedTier, the empty default means no kit is handed out automatically.
        PREDEFINED_KIT = B.comment("Kit id given to everyone automatically (for example \"introjourney:warrior\"). Empty = players choose.")
                .define("predefinedKit", "");
        DISABLED_KITS = B.comment("Kit ids hidden from the select screen.")
                .defineList("disabledKits", List.of(), o -> o instanceof String);
        // Defaults to true, so kit commands run unless a server turns this off.
        ALLOW_KIT_COMMANDS = B.comment("Allow kits to run the commands listed in their JSON (as the player, permission level 2).")
                .define("allowKitCommands", true);
        B.pop();

        B.push("compat");
        // Several strings passed to comment become separate comment lines in the config file.
        // Defaults to true, which means the external screen controls the name.
        MCA_CONTROLS_NAME = B.comment("When Minecraft Comes Alive (MCA) is installed: skip this mod's name prompt, wait for MCA's own character",
                "screen, and use the name MCA stores for the player (its custom name). false = keep this mod's prompt and",
                "feed the name into MCA instead.")
                .define("mcaControlsName", true);
        // Range is 0 to 60 seconds with a default of 8; 0 is allowed.
        MCA_WAIT_SECONDS = B.comment("How long the intro waits for MCA's screen to appear before starting without it (seconds).")
                .defineInRange("mcaWaitSeconds", 8, 0, 60);
        // The default list holds one substring; per its comment, entries are matched as substrings
        // of class names, not as full names.
        MCA_SCREEN_CLASSES = B.comment("Substrings of MCA screen class names that mean 'MCA is still asking for the player's name'.")
                .defineList("mcaScreenClasses", List.of("DestinyScreen"), o -> o instanceof String);

        // No pop or push comes between these defines, so the screen, command and origin settings
        // all share the compat section.
        SUPPRESS_ORIGIN_SCREENS = B.comment("While the origins step is enabled, cancel the Origins mod's own choose-origin screens at join.")
                .define("suppressOriginScreens", true);
        SUPPRESSED_SCREENS = B.comment("Substrings of screen class names to cancel (see suppressOriginScreens). Covers different Origins ports.",
                "Turn on logScreens to find the exact class name if a screen still gets through.")
                .defineList("suppressedScreens", List.of("ChooseOriginScreen", "WaitForNextLayerScreen"), o -> o instanceof String);
        // Defaults to false, so no screen classes are logged unless it is switched on.
        LOG_SCREENS = B.comment("Log the class name of every screen that opens in the first seconds after joining (for troubleshooting).")
                .define("logScreens", false);

        // Stored as plain template strings; nothing here checks that the %...% placeholders are
        // present or spelled correctly.
        IRONS_SCROLL_COMMAND = B.comment("Iron's Spells command that creates a scroll. Placeholders: %spell% %level%.")
                .define("ironsScrollCommand", "createscroll %spell% %level%");
        IRONS_BOOK_COMMAND = B.comment("Iron's Spells command that creates a spellbook. Placeholders: %item% %spells% (\"spell level spell level ...\").")
                .define("ironsBookCommand", "createspellbook %item% %spells%");
        IRONS_IMBUE_COMMAND = B.comment("Iron's Spells command that creates an imbued weapon. Placeholders: %item% %spell% %level%.")
                .define("ironsImbueCommand", "createimbuedsword %item% %spell% %level%");

        // There is no push for origins, so despite the field-group heading these keys appear under
        // compat in the config file. Defaults to false, so the origin step is off until enabled.
        ORIGINS_ENABLED = B.comment("Show an origin step (after difficulty, before gear). Needs an Origins-style mod that provides the set-command below.")
                .define("originsEnabled", false);
        ORIGINS_LAYERS = B.comment("Layers to offer: one picker step per layer, ordered by each layer's own 'order'.",
                        "Add addon layers here, for example [\"origins:origin\", \"origins:class\"].")
                .defineList("originsLayers", List.of("origins:origin"), o -> o instanceof String);
        // The key in the file is originsLayer, not a name derived from the field
        // ORIGINS_DEFAULT_LAYER, so edit it under that key.
        ORIGINS_DEFAULT_LAYER = B.comment("Layer used for custom introjourney_origins entries that do not name one.")
                .define("originsLayer", "origins:origin");
        // The default template uses all three placeholders in the order player, layer, origin.
        ORIGINS_COMMAND = B.comment("Command run as the player to apply the choice. %player% = @s, %layer% and %origin% come from the entry.",
                        "Change this if your Origins port uses a different command.")
                .define("originsSetCommand", "origin set %player% %layer% %origin%");
        DISABLED_ORIGINS = B.comment("Origins hidden from the picker, by origin id, e.g. [\"origins:phantom\"].")
                .defineList("disabledOrigins", List.of(), o -> o instanceof String);
        // This single pop closes the compat section opened by the push at the start of the compat
        // group.
        B.pop();

        // Built after every push has been popped, so the builder is back at the root and the spec
        // includes every value defined above.
        SPEC = B.build();
    }

    /**
     * The private constructor keeps the class static-only.
     */
    private Config() {}
}

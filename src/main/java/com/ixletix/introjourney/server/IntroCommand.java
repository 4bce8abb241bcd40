/*
 * Registers the operator-level /introjourney command tree. It has two subcommands: replay restarts
 * the intro for a target player, or for the command's own player when no target is given, and
 * resetworld clears the world's stored tier.
 */
package com.ixletix.introjourney.server;

import com.ixletix.introjourney.PlayerIntroData;
import com.ixletix.introjourney.WorldDifficultyData;
import com.mojang.brigadier.CommandDispatcher;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;

/** Operator-only /introjourney commands. */
public final class IntroCommand {
    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        dispatcher.register(Commands.m_82127_("introjourney").requires(src -> src.m_6761_(2))
            .then(Commands.m_82127_("replay").executes(ctx -> replay(ctx.getSource(), ctx.getSource().m_81375_()))
                .then(Commands.m_82129_("target", EntityArgument.m_91466_()).executes(ctx -> replay(ctx.getSource(), EntityArgument.m_91474_(ctx, "target")))))
            .then(Commands.m_82127_("resetworld").executes(ctx -> {
                // With the tier cleared, the next intro that begins may set the configured preset
                // tier again, or else asks for a difficulty whenever selectable tiers exist.
                WorldDifficultyData.clear(ctx.getSource().m_81377_());
                // Gamerules the tier applied are left as they are.
                ctx.getSource().m_288197_(() -> Component.m_237113_("Intro Journey: world tier cleared (gamerules it applied are unchanged)."), true);
                return 1;
            })));
    }

    /**
     * The player's intro record is cleared before begin, so the replayed intro runs from a fresh
     * state; it always returns 1.
     */
    private static int replay(CommandSourceStack src, ServerPlayer target) {
        PlayerIntroData.clear(target);
        IntroServerEvents.begin(target, true);
        src.m_288197_(() -> Component.m_237113_("Replaying intro for " + target.m_36316_().getName()), true);
        return 1;
    }

    private IntroCommand() {}
}

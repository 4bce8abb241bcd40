// Stand-in for EntityArgument (Minecraft 1.20.1): not the real code.
package net.minecraft.commands.arguments;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.level.ServerPlayer;

/** A single player: "@s" (the source's own player) or an online player's name. Parses to that text. */
public class EntityArgument implements ArgumentType<String> {
    private EntityArgument() {}

    /** player */
    public static EntityArgument m_91466_() { return new EntityArgument(); }

    @Override public String parse(StringReader reader) throws CommandSyntaxException {
        StringBuilder sb = new StringBuilder();
        while (reader.canRead() && reader.peek() != ' ') sb.append(reader.read());
        String s = sb.toString();
        // Only "@s" or a bare name of 1 to 16 letters, digits or underscores passes here; the
        // game's player argument also accepts selectors such as @p, and UUIDs.
        if (!s.equals("@s") && !s.matches("[A-Za-z0-9_]{1,16}")) throw new CommandSyntaxException("Invalid player: '" + s + "'");
        return s;
    }

    /** getPlayer */
    public static ServerPlayer m_91474_(CommandContext<CommandSourceStack> ctx, String name) throws CommandSyntaxException {
        String who = ctx.getArgument(name, String.class);
        CommandSourceStack src = ctx.getSource();
        if (who.equals("@s")) return src.m_81375_();
        if (src.m_81377_() != null)
            for (ServerPlayer p : src.m_81377_().players()) if (p.getScoreboardName().equalsIgnoreCase(who)) return p;
        throw new CommandSyntaxException("No player was found: " + who);
    }
}

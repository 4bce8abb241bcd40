// Stand-in for CommandSourceStack (Minecraft 1.20.1): not the real code.
package net.minecraft.commands;

import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.util.function.Supplier;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;

/** Who runs a command: the server, an optional entity, a permission level, and whether feedback is shown. */
public class CommandSourceStack {
    private final MinecraftServer server;
    private final Entity entity;
    private final String name;
    private final int permission;
    private final boolean silent;

    public CommandSourceStack(MinecraftServer server, Entity entity, String name, int permission, boolean silent) {
        this.server = server; this.entity = entity; this.name = name; this.permission = permission; this.silent = silent;
    }

    public Entity getEntity() { return entity; }
    public String getTextName() { return name; }

    /** getServer */
    public MinecraftServer m_81377_() { return server; }

    /** hasPermission */
    public boolean m_6761_(int level) { return permission >= level; }

    /** withSuppressedOutput */
    public CommandSourceStack m_81324_() { return new CommandSourceStack(server, entity, name, permission, true); }

    /** withPermission */
    public CommandSourceStack m_81325_(int level) { return new CommandSourceStack(server, entity, name, level, silent); }

    /** getPlayerOrException */
    public ServerPlayer m_81375_() throws CommandSyntaxException {
        if (entity instanceof ServerPlayer p) return p;
        throw new CommandSyntaxException("A player is required to run this command here");
    }

    /** sendSuccess: prints the feedback unless output is suppressed. */
    public void m_288197_(Supplier<Component> message, boolean broadcastToOps) {
        if (!silent) System.out.println("[" + name + "] " + message.get().getString());
    }
}

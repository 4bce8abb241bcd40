// Stand-in for ServerPlayer (Minecraft 1.20.1): not the real code.
package net.minecraft.server.level;

import com.mojang.authlib.GameProfile;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {
    /** connection */
    public final ServerGamePacketListenerImpl f_8906_;
    private final MinecraftServer server;
    private int permissionLevel;

    public ServerPlayer(MinecraftServer server, ServerLevel level, GameProfile profile) {
        super(level, profile);
        this.server = server;
        this.f_8906_ = new ServerGamePacketListenerImpl(this);
    }

    @Override public MinecraftServer m_20194_() { return server; }

    /** Host: operator level (0 = none, 2 = cheats, 4 = owner). */
    public void setPermissionLevel(int level) { permissionLevel = level; }
    /**
     * Returns the value given to setPermissionLevel, which starts at 0. Minecraft derives it from
     * the server's operator list.
     */
    @Override protected int getPermissionLevel() { return permissionLevel; }
}

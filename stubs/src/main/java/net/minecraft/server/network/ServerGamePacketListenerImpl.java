// Stand-in for ServerGamePacketListenerImpl (Minecraft 1.20.1): not the real code.
package net.minecraft.server.network;

import net.minecraft.server.level.ServerPlayer;

public class ServerGamePacketListenerImpl {
    private final ServerPlayer player;

    public ServerGamePacketListenerImpl(ServerPlayer player) { this.player = player; }

    /** teleport: moves the player and sets its facing. */
    public void m_9774_(double x, double y, double z, float yRot, float xRot) {
        player.setPos(x, y, z);
        player.xo = x; player.yo = y; player.zo = z;
        player.setYRot(yRot);
        player.setXRot(xRot);
    }
}

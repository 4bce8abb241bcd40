// Stand-in for the game's connection (Forge 47): not the real code.
package net.minecraftforge.network;

import net.minecraft.server.level.ServerPlayer;

/** Host: the in-JVM "connection" between the client and the integrated server. */
public final class StandInNetwork {
    /** The server player whose client runs in this JVM, or null. */
    public static ServerPlayer clientPlayer;

    private StandInNetwork() {}
}

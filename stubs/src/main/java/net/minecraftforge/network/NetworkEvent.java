// Stand-in for Forge's NetworkEvent (Forge 47): not the real code.
package net.minecraftforge.network;

import net.minecraft.server.level.ServerPlayer;

public class NetworkEvent {
    public static class Context {
        private final ServerPlayer sender;
        private boolean handled;

        public Context(ServerPlayer sender) { this.sender = sender; }

        /** Single-threaded stand-in: the work runs now, on the receiving side. */
        public void enqueueWork(Runnable work) { work.run(); }

        public void setPacketHandled(boolean handled) { this.handled = handled; }

        /** The sending player for client-to-server messages, else null. */
        public ServerPlayer getSender() { return sender; }
    }
}

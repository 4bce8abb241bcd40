// Stand-in for Forge's SimpleChannel (Forge 47): not the real code.
package net.minecraftforge.network.simple;

import java.util.*;
import java.util.function.*;

import com.mojang.logging.LogUtils;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.*;
import org.slf4j.Logger;

/** Every message is encoded to bytes, decoded and handed to its handler on the receiving side. */
public class SimpleChannel {
    private static final Logger LOGGER = LogUtils.getLogger();

    private record Message<M>(int id, BiConsumer<M, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, M> decoder,
            BiConsumer<M, Supplier<NetworkEvent.Context>> handler, Optional<NetworkDirection> direction) {}

    private final ResourceLocation name;
    private final Map<Class<?>, Message<?>> messages = new LinkedHashMap<>();

    public SimpleChannel(ResourceLocation name) { this.name = name; }

    public <M> void registerMessage(int index, Class<M> type, BiConsumer<M, FriendlyByteBuf> encoder,
            Function<FriendlyByteBuf, M> decoder, BiConsumer<M, Supplier<NetworkEvent.Context>> handler,
            Optional<NetworkDirection> direction) {
        messages.put(type, new Message<>(index, encoder, decoder, handler, direction));
    }

    /** Host: the message classes in registration order. */
    public List<Class<?>> registeredMessages() { return new ArrayList<>(messages.keySet()); }

    /**
     * The handler runs at once on the calling thread, after a byte round trip through the encoder
     * and decoder. Forge delivers over a real connection instead. Any target other than
     * StandInNetwork.clientPlayer is dropped with only a debug log.
     */
    public <M> void send(PacketDistributor.PacketTarget target, M msg) {
        if (target.target == null || target.target != StandInNetwork.clientPlayer) {
            LOGGER.debug("Dropping {} on {}: the target has no client in this JVM", msg.getClass().getSimpleName(), name);
            return;
        }
        deliver(msg, NetworkDirection.PLAY_TO_CLIENT, null);
    }

    /**
     * This is sent only while StandInNetwork.clientPlayer is set, and that player becomes the
     * context's sender. A message sent while not connected is silently dropped.
     */
    public <M> void sendToServer(M msg) {
        if (StandInNetwork.clientPlayer == null) {
            LOGGER.debug("Dropping {} on {}: not connected", msg.getClass().getSimpleName(), name);
            return;
        }
        deliver(msg, NetworkDirection.PLAY_TO_SERVER, StandInNetwork.clientPlayer);
    }

    @SuppressWarnings("unchecked")
    private <M> void deliver(M msg, NetworkDirection dir, ServerPlayer sender) {
        Message<M> m = (Message<M>) messages.get(msg.getClass());
        if (m == null) throw new IllegalArgumentException("Message " + msg.getClass() + " is not registered on " + name);
        if (m.direction.isPresent() && m.direction.get() != dir) {
            LOGGER.warn("Dropping {} on {}: registered for {}, sent {}", msg.getClass().getSimpleName(), name, m.direction.get(), dir);
            return;
        }
        FriendlyByteBuf out = new FriendlyByteBuf();
        out.m_130130_(m.id);
        m.encoder.accept(msg, out);
        FriendlyByteBuf in = new FriendlyByteBuf(out.toByteArray());
        in.m_130242_();
        M decoded = m.decoder.apply(in);
        if (in.readableBytes() > 0)
            LOGGER.warn("{} on {} left {} bytes unread", msg.getClass().getSimpleName(), name, in.readableBytes());
        NetworkEvent.Context ctx = new NetworkEvent.Context(sender);
        m.handler.accept(decoded, () -> ctx);
    }
}

/*
 * Defines the mod's single network channel and its three messages: the server opens the intro
 * questionnaire on the client with the tiers, kits and origins to show, the client sends back the
 * player's choices, and the server closes the intro. A peer is accepted only if its protocol
 * string matches. Each message pairs an encode with a decode that must read exactly the fields
 * encode wrote, in the same order. Nested records write themselves with their own write and read
 * methods. Every handler queues its work for the main thread, and the client-bound handlers reach
 * client code only on the client side.
 */
package com.ixletix.introjourney.network;

import com.ixletix.introjourney.client.ClientIntro;
import com.ixletix.introjourney.server.IntroServerEvents;

import java.util.List;
import java.util.Optional;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;

public final class ModNetwork {

    /** Packet protocol version: peers with a different version are rejected. */
    private static final String PROTOCOL = "8";

    /**
     * Both acceptance predicates compare the peer's version with PROTOCOL, so a client and server
     * built with different strings refuse each other. Any change to a message's field order has to
     * go out on both sides together.
     */
    public static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(
            new ResourceLocation("introjourney", "main"),
            () -> PROTOCOL,
            PROTOCOL::equals,
            PROTOCOL::equals);

    public static void register() {
        // Post-increment gives StartIntro id 0, SubmitChoices id 1 and IntroEnd id 2, so
        // reordering these calls changes every id. Each message is also limited to the one
        // direction it is registered for.
        int id = 0;
        CHANNEL.registerMessage(id++, StartIntro.class, StartIntro::encode, StartIntro::decode,
                StartIntro::handle, Optional.of(NetworkDirection.PLAY_TO_CLIENT));
        CHANNEL.registerMessage(id++, SubmitChoices.class, SubmitChoices::encode, SubmitChoices::decode,
                SubmitChoices::handle, Optional.of(NetworkDirection.PLAY_TO_SERVER));
        CHANNEL.registerMessage(id++, IntroEnd.class, IntroEnd::encode, IntroEnd::decode,
                IntroEnd::handle, Optional.of(NetworkDirection.PLAY_TO_CLIENT));
    }

    // ------------------------------------------------------------------
    //  Sub-records sent to the client
    // ------------------------------------------------------------------

    public record TierInfo(String id, String name, String description, String icon,
                           List<Component> lines) {
        /**
         * Writes the four strings and then the lines list, and read must consume them in exactly
         * this order.
         */
        void write(FriendlyByteBuf b) {
            b.m_130070_(id); b.m_130070_(name); b.m_130070_(description); b.m_130070_(icon);
            b.m_236828_(lines, FriendlyByteBuf::m_130083_);
        }
        static TierInfo read(FriendlyByteBuf b) {
            // Java evaluates constructor arguments left to right, so the four string reads land in
            // id, name, description and icon in wire order.
            return new TierInfo(b.m_130277_(), b.m_130277_(), b.m_130277_(), b.m_130277_(),
                    b.m_236845_(FriendlyByteBuf::m_130238_));
        }
    }

    /** Power summary; <code>children</code> holds nested powers, written recursively. */
    public record PowerInfo(String id, String name, String desc, List<PowerInfo> children) {}

    /**
     * Writes the power depth-first: its three strings, then its children list, with writePower
     * called again for each child. A power with an empty children list writes no nested entries,
     * which ends the recursion.
     */
    static void writePower(FriendlyByteBuf b, PowerInfo p) {
        b.m_130070_(p.id()); b.m_130070_(p.name()); b.m_130070_(p.desc());
        b.m_236828_(p.children(), ModNetwork::writePower);
    }

    static PowerInfo readPower(FriendlyByteBuf b) {
        // Mirrors writePower, relying on left-to-right argument evaluation so that the strings are
        // read before the nested children list.
        return new PowerInfo(b.m_130277_(), b.m_130277_(), b.m_130277_(), b.m_236845_(ModNetwork::readPower));
    }

    public record OriginInfo(String id, String layer, String layerName, String name, String description,
                              String icon, List<Component> lines, List<PowerInfo> powers) {
        /**
         * The wire order is six strings, then the lines, then the powers, and read below must
         * consume them in the same sequence.
         */
        void write(FriendlyByteBuf b) {
            b.m_130070_(id); b.m_130070_(layer); b.m_130070_(layerName);
            b.m_130070_(name); b.m_130070_(description); b.m_130070_(icon);
            b.m_236828_(lines, FriendlyByteBuf::m_130083_);
            b.m_236828_(powers, ModNetwork::writePower);
        }
        static OriginInfo read(FriendlyByteBuf b) {
            return new OriginInfo(
                    b.m_130277_(), b.m_130277_(), b.m_130277_(),
                    b.m_130277_(), b.m_130277_(), b.m_130277_(),
                    b.m_236845_(FriendlyByteBuf::m_130238_),
                    b.m_236845_(ModNetwork::readPower));
        }
    }

    public record PreviewItem(ItemStack stack, String slot) {}

    /**
     * A starter kit. {@link #tiers} empty means available on every tier.
     */
    public record KitInfo(String id, String name, String description, String icon,
                          List<String> tiers, List<Component> lines, List<PreviewItem> preview) {
        void write(FriendlyByteBuf b) {
            b.m_130070_(id); b.m_130070_(name); b.m_130070_(description); b.m_130070_(icon);
            b.m_236828_(tiers, FriendlyByteBuf::m_130070_);
            b.m_236828_(lines, FriendlyByteBuf::m_130083_);
            // Each preview entry is written as its item stack followed by its slot string, the
            // order the reader in read expects.
            b.m_236828_(preview, (buf, pi) -> {
                buf.m_130055_(pi.stack());
                buf.m_130070_(pi.slot());
            });
        }
        static KitInfo read(FriendlyByteBuf b) {
            // Each field is read into its own local first, so the wire order is plain to see and
            // matches write.
            String id = b.m_130277_(), name = b.m_130277_(), desc = b.m_130277_(), icon = b.m_130277_();
            List<String> tiers = b.m_236845_(FriendlyByteBuf::m_130277_);
            List<Component> lines = b.m_236845_(FriendlyByteBuf::m_130238_);
            List<PreviewItem> preview = b.m_236845_(buf -> new PreviewItem(buf.m_130267_(), buf.m_130277_()));
            return new KitInfo(id, name, desc, icon, tiers, lines, preview);
        }

        /** True if this kit is allowed for the given tier id. */
        public boolean allowedFor(String tierId) {
            // For example, a kit with tiers ["hard"] gives allowedFor("easy") false and
            // allowedFor("hard") true, while a kit with an empty list gives true for every tier
            // id.
            return tiers.isEmpty() || tiers.contains(tierId);
        }
    }

    // ------------------------------------------------------------------
    //  Server -> Client  : open the intro
    // ------------------------------------------------------------------

    public record StartIntro(boolean needsDifficulty, boolean skipCinematic, boolean askName,
                             boolean useMcaName, int skipHoldTicks, int maxVisible,
                             String worldTierId, String fixedKitId,
                             List<TierInfo> tiers, List<KitInfo> kits, List<OriginInfo> origins) {

        /**
         * The order is four booleans, two ints, two strings, then the tier, kit and origin lists.
         * Adding or moving a field means changing decode to match.
         */
        static void encode(StartIntro m, FriendlyByteBuf b) {
            b.writeBoolean(m.needsDifficulty);
            b.writeBoolean(m.skipCinematic);
            b.writeBoolean(m.askName);
            b.writeBoolean(m.useMcaName);
            b.m_130130_(m.skipHoldTicks);
            b.m_130130_(m.maxVisible);
            b.m_130070_(m.worldTierId);
            b.m_130070_(m.fixedKitId);
            b.m_236828_(m.tiers, (buf, t) -> t.write(buf));
            b.m_236828_(m.kits, (buf, k) -> k.write(buf));
            b.m_236828_(m.origins, (buf, o) -> o.write(buf));
        }

        static StartIntro decode(FriendlyByteBuf b) {
            boolean needsDiff = b.readBoolean();
            boolean skip = b.readBoolean();
            boolean askName = b.readBoolean();
            boolean useMca = b.readBoolean();
            // The two ints are read in the order encode wrote them: skipHoldTicks first, then
            // maxVisible.
            int hold = b.m_130242_();
            int maxVisible = b.m_130242_();
            String worldTier = b.m_130277_();
            String fixedKit = b.m_130277_();
            List<TierInfo> tiers = b.m_236845_(TierInfo::read);
            List<KitInfo> kits = b.m_236845_(KitInfo::read);
            List<OriginInfo> origins = b.m_236845_(OriginInfo::read);
            return new StartIntro(needsDiff, skip, askName, useMca, hold, maxVisible,
                    worldTier, fixedKit, tiers, kits, origins);
        }

        /**
         * The handler runs on the network thread, so enqueueWork moves the client start onto the
         * main thread. DistExecutor runs ClientIntro.start only on the client distribution, which
         * keeps the client class away from a dedicated server.
         */
        static void handle(StartIntro m, Supplier<NetworkEvent.Context> ctx) {
            NetworkEvent.Context c = ctx.get();
            c.enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT,
                    () -> () -> ClientIntro.start(m)));
            // Marks the packet as handled once the work is queued, even though that work has not
            // run yet.
            c.setPacketHandled(true);
        }
    }

    // ------------------------------------------------------------------
    //  Client -> Server  : player submits the choices
    // ------------------------------------------------------------------

    public record SubmitChoices(String tierId, String kitId, String name, String originId) {

        static void encode(SubmitChoices m, FriendlyByteBuf b) {
            b.m_130070_(m.tierId);
            b.m_130070_(m.kitId);
            b.m_130070_(m.name);
            b.m_130070_(m.originId);
        }

        /**
         * All four strings from the client are capped at 256 characters, so an overlong value is
         * rejected during decoding instead of reaching the server logic.
         */
        static SubmitChoices decode(FriendlyByteBuf b) {
            // argument = max accepted string length
            return new SubmitChoices(b.m_130136_(256), b.m_130136_(256), b.m_130136_(256), b.m_130136_(256));
        }

        static void handle(SubmitChoices m, Supplier<NetworkEvent.Context> ctx) {
            NetworkEvent.Context c = ctx.get();
            // The sender is captured on the network thread before the work is queued. If it is
            // null because no player sent the packet, the submission is dropped without any reply.
            ServerPlayer sender = c.getSender();
            c.enqueueWork(() -> {
                if (sender != null) IntroServerEvents.handleSubmit(sender, m);
            });
            c.setPacketHandled(true);
        }
    }

    // ------------------------------------------------------------------
    //  Server -> Client  : end the intro
    // ------------------------------------------------------------------

    public record IntroEnd() {

        /**
         * The message carries no fields and works only as a signal, so nothing is written and
         * decode simply builds a new instance.
         */
        static void encode(IntroEnd m, FriendlyByteBuf b) {}

        static IntroEnd decode(FriendlyByteBuf b) {
            return new IntroEnd();
        }

        static void handle(IntroEnd m, Supplier<NetworkEvent.Context> ctx) {
            NetworkEvent.Context c = ctx.get();
            // The inner supplier returns ClientIntro::end as the runnable, so end runs on the main
            // thread and only on the client.
            c.enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT,
                    () -> ClientIntro::end));
            c.setPacketHandled(true);
        }
    }

    private ModNetwork() {}
}

// Stand-in for MinecraftServer (Minecraft 1.20.1, the integrated server): not the real code.
package net.minecraft.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.authlib.GameProfile;
import com.mojang.logging.LogUtils;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import net.minecraft.client.Minecraft;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.packs.resources.MultiPackResourceManager;
import net.minecraft.server.packs.resources.PreparableReloadListener;
import net.minecraft.server.packs.resources.Resource;
import net.minecraft.world.Difficulty;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.GameRules;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.AddReloadListenerEvent;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.fml.LogicalSide;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.network.StandInNetwork;
import net.minecraftforge.registries.ForgeRegistries;
import org.slf4j.Logger;

/** The integrated server: one overworld over the data packs (the mods' own first, then the run's). */
public class MinecraftServer {
    private static final Logger LOGGER = LogUtils.getLogger();
    private static final String TAGS = "tags/items/";

    private final List<Path> packs = new ArrayList<>();
    private final ServerLevel overworld = new ServerLevel(this);
    private final GameRules gameRules = new GameRules();
    private final Commands commands = new Commands();
    private final List<ServerPlayer> players = new ArrayList<>();
    private final Map<UUID, CompoundTag> savedPlayerData = new HashMap<>();
    private List<PreparableReloadListener> reloadListeners = List.of();
    private Difficulty difficulty = Difficulty.NORMAL;
    private boolean difficultyLocked;

    public MinecraftServer(List<Path> extraDataPacks) {
        packs.addAll(ModLoader.modPacks());
        packs.addAll(extraDataPacks);
    }

    /** Loads item tags, runs the reload listeners mods add (in order) on the data packs, then registers commands. */
    public void start() {
        MultiPackResourceManager rm = new MultiPackResourceManager("data", packs);
        // Item tags are bound to the item registry here, before any mod reload listener runs. In
        // Minecraft, data pack tags are only bound after every reload listener has finished, so
        // listeners there cannot read the new tags.
        loadItemTags(rm);
        AddReloadListenerEvent reload = new AddReloadListenerEvent();
        MinecraftForge.EVENT_BUS.post(reload);
        reloadListeners = reload.getListeners();
        // Each listener prepares and applies on this thread before the next one starts. Minecraft
        // runs every listener's prepare step in the background first, then runs all the apply
        // steps.
        for (PreparableReloadListener l : reloadListeners) l.reload(rm);
        MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(commands.m_82094_()));
    }

    /** data/<ns>/tags/items/<path>.json: "values" of item ids and #tag refs; "replace" drops what lower packs gave. */
    private void loadItemTags(MultiPackResourceManager rm) {
        Map<ResourceLocation, List<String>> raw = new HashMap<>();
        rm.listResourceStacks("tags/items", f -> f.m_135815_().endsWith(".json")).forEach((file, stack) -> {
            String path = file.m_135815_();
            ResourceLocation id = new ResourceLocation(file.m_135827_(), path.substring(TAGS.length(), path.length() - 5));
            List<String> values = new ArrayList<>();
            for (Resource r : stack) {
                try (Reader in = r.openAsReader()) {
                    JsonObject o = JsonParser.parseReader(in).getAsJsonObject();
                    if (o.has("replace") && o.get("replace").getAsBoolean()) values.clear();
                    for (JsonElement v : o.getAsJsonArray("values"))
                        values.add(v.isJsonObject() ? v.getAsJsonObject().get("id").getAsString() : v.getAsString());
                } catch (Exception e) {
                    LOGGER.error("Couldn't read item tag {} from a pack", id, e);
                }
            }
            raw.put(id, values);
        });
        Map<ResourceLocation, Set<Item>> tags = new HashMap<>();
        for (ResourceLocation id : raw.keySet()) tags.put(id, resolve(id, raw, new HashSet<>()));
        ForgeRegistries.ITEMS.bindTags(tags);
        LOGGER.info("Loaded {} item tags", tags.size());
    }

    private static Set<Item> resolve(ResourceLocation id, Map<ResourceLocation, List<String>> raw, Set<ResourceLocation> seen) {
        Set<Item> out = new LinkedHashSet<>();
        if (!seen.add(id)) return out;
        for (String v : raw.getOrDefault(id, List.of())) {
            ResourceLocation rl = ResourceLocation.m_135820_(v.startsWith("#") ? v.substring(1) : v);
            // An item id that is not registered is skipped without a message. Minecraft, by
            // contrast, fails the whole tag and logs the missing references unless the entry is
            // marked "required": false.
            if (rl == null) continue;
            if (v.startsWith("#")) out.addAll(resolve(rl, raw, seen));
            else if (ForgeRegistries.ITEMS.containsKey(rl)) out.add(ForgeRegistries.ITEMS.getValue(rl));
        }
        return out;
    }

    /**
     * A player named name joins at (0, 64, 0). The first player without a client yet becomes the client player
     * (its client side is created). A player who joined before gets back the persistent data saved when they
     * left; then PlayerLoggedInEvent is posted.
     */
    public ServerPlayer join(String name) {
        UUID id = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
        ServerPlayer p = new ServerPlayer(this, overworld, new GameProfile(id, name));
        // Every player starts at the fixed point (0, 64, 0). Minecraft places a new player at the
        // level's spawn point and a returning player at their saved position.
        p.setPos(0, 64, 0);
        p.xo = 0; p.yo = 64; p.zo = 0;
        CompoundTag saved = savedPlayerData.get(id);
        if (saved != null) p.getPersistentData().m_128391_(saved);
        players.add(p);
        overworld.addFreshEntity(p);
        if (StandInNetwork.clientPlayer == null) {
            StandInNetwork.clientPlayer = p;
            Minecraft.getInstance().joinAs(p);
        }
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(p));
        return p;
    }

    /**
     * Posts PlayerLoggedOutEvent, saves the player's persistent data for their next join and removes the player;
     * the client player's client disconnects.
     */
    public void leave(ServerPlayer p) {
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(p));
        savedPlayerData.put(p.m_20148_(), p.getPersistentData().copy());
        players.remove(p);
        overworld.entities().remove(p);
        if (StandInNetwork.clientPlayer == p) {
            StandInNetwork.clientPlayer = null;
            Minecraft.getInstance().disconnect();
        }
    }

    /** One server tick: PlayerTickEvent START then END for each player. */
    public void tick() {
        // Each tick here only posts the two player tick events for each player. No ServerTickEvent
        // or level tick event is posted, and no entity or world is ticked, unlike a Forge server
        // tick.
        for (ServerPlayer p : List.copyOf(players)) {
            MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.START, LogicalSide.SERVER, p));
            MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, LogicalSide.SERVER, p));
        }
    }

    public List<ServerPlayer> players() { return List.copyOf(players); }
    public List<PreparableReloadListener> reloadListeners() { return reloadListeners; }

    /** The console: permission level 4. */
    public CommandSourceStack createCommandSourceStack() { return new CommandSourceStack(this, null, "Server", 4, false); }

    /** overworld */
    public ServerLevel m_129783_() { return overworld; }
    /** getCommands */
    public Commands m_129892_() { return commands; }
    /** getGameRules */
    public GameRules m_129900_() { return gameRules; }

    public Difficulty getDifficulty() { return difficulty; }
    public boolean isDifficultyLocked() { return difficultyLocked; }

    /** setDifficulty: a locked difficulty only changes when forced. */
    public void m_129827_(Difficulty d, boolean forced) { if (forced || !difficultyLocked) difficulty = d; }

    /** setDifficultyLocked */
    public void m_129958_(boolean locked) { difficultyLocked = locked; }
}

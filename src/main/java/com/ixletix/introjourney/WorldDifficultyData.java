/*
 * Stores one tier id per world as saved data named introjourney_difficulty, written to NBT under
 * the key "tier" and reached through get. choose is first-wins: once a non-empty id is stored,
 * later calls return without doing anything. Otherwise it records the id, marks the data changed,
 * and applies the tier's vanilla difficulty, an optional lock and its gamerule overrides. clear
 * empties the id and calls m_129958_(false), so a following choose goes through again.
 */
package com.ixletix.introjourney;

import com.ixletix.introjourney.tier.TierDef;
import com.google.gson.JsonPrimitive;
import com.mojang.logging.LogUtils;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.saveddata.SavedData;

import org.slf4j.Logger;

/** Which tier was chosen for this world. Lives on the overworld's data storage, so it's one per world. */
public class WorldDifficultyData extends SavedData {

    private static final Logger LOGGER = LogUtils.getLogger();
    private static final String NAME = "introjourney_difficulty";

    /**
     * The empty string is the 'no tier chosen' state, so a tier whose id were empty could never
     * count as set.
     */
    private String tierId = "";

    public static WorldDifficultyData get(MinecraftServer server) {
        // Supplies load for data already saved and the no-argument constructor for a fresh world,
        // both under NAME.
        return server.m_129783_().m_8895_()
                .m_164861_(WorldDifficultyData::load, WorldDifficultyData::new, NAME);
    }

    private static WorldDifficultyData load(CompoundTag tag) {
        WorldDifficultyData d = new WorldDifficultyData();
        d.tierId = tag.m_128461_("tier");
        return d;
    }

    @Override
    public CompoundTag m_7176_(CompoundTag tag) {
        tag.m_128359_("tier", tierId);
        return tag;
    }

    public boolean isSet() {
        return !tierId.isEmpty();
    }

    public String tierId() {
        return tierId;
    }

    /** Record the choice and apply its world-wide effects. */
    public static void choose(MinecraftServer server, TierDef tier) {
        WorldDifficultyData data = get(server);
        if (data.isSet()) return; // the first choice wins; later ones are ignored
        // The id is stored before any world-wide effect is applied, so even if a later step
        // throws, isSet blocks a second choice.
        data.tierId = tier.id();
        data.m_77762_();

        server.m_129827_(tier.vanilla(), true);
        if (tier.lockVanilla()) {
            // lock the world difficulty
            server.m_129958_(true);
        }
        applyGameRules(server, tier.gamerules());
    }

    /** Forgets the chosen tier and unlocks the world difficulty. */
    public static void clear(MinecraftServer server) {
        WorldDifficultyData data = get(server);
        // Only the id and the lock are reset; the difficulty and gamerules that choose applied
        // stay as they are.
        data.tierId = "";
        data.m_77762_();
        server.m_129958_(false);
    }

    private static void applyGameRules(MinecraftServer server, Map<String, JsonPrimitive> rules) {
        // Returns early on an empty map, which skips the visitor pass over every gamerule key.
        if (rules.isEmpty()) return;
        Map<String, GameRules.Key<?>> keys = new HashMap<>();
        // Gathers every key reported to the visitor into a map indexed by its string name, so
        // names from tier JSON can be looked up directly.
        GameRules.m_46164_(new GameRules.GameRuleTypeVisitor() {
            @Override
            public <T extends GameRules.Value<T>> void m_6889_(GameRules.Key<T> key, GameRules.Type<T> type) {
                keys.put(key.m_46328_(), key);
            }
        });
        GameRules gameRules = server.m_129900_();
        rules.forEach((name, value) -> {
            GameRules.Key<?> key = keys.get(name);
            // An unknown name only skips that entry. With {"keepInventory": true, "madeUpRule":
            // 1}, the first is applied and the second logs a warning.
            if (key == null) {
                LOGGER.warn("Tier references unknown gamerule '{}'", name);
                return;
            }
            Object rule = gameRules.m_46170_(key);
            // Only boolean and integer rules are handled, and the JSON type must match. A boolean
            // rule given JSON true is set, but the same rule given JSON 1 falls through to the
            // warning.
            if (rule instanceof GameRules.BooleanValue b && value.isBoolean()) {
                b.m_46246_(value.getAsBoolean(), server);
            } else if (rule instanceof GameRules.IntegerValue i && value.isNumber()) {
                // Gson's getAsInt drops any fraction, so a JSON value of 2.7 sets the rule to 2.
                i.m_151489_(value.getAsInt(), server);
            } else {
                LOGGER.warn("Gamerule '{}' has the wrong value type in tier JSON", name);
            }
        });
    }
}

package com.ixletix.introjourney.server;

import com.ixletix.introjourney.Config;
import com.ixletix.introjourney.WorldDifficultyData;
import com.ixletix.introjourney.tier.TierDef;
import com.ixletix.introjourney.tier.TierManager;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.food.FoodData;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.LogicalSide;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Applies the world's chosen tier to combat damage, mob attributes and player hunger.
 */
public class DifficultyEvents {
    /**
     * Exhaustion each player had at the end of their previous scaled tick. An entry is dropped on
     * logout and whenever scaling is inactive, so an old baseline is never used to scale a new
     * session.
     */
    private final Map<UUID, Float> lastExhaustion = new HashMap<>();

    /**
     * Null when there is no server or the world has no tier set. Callers treat null as "apply no
     * scaling".
     */
    private static TierDef active(MinecraftServer server) {
        if (server == null) return null;
        WorldDifficultyData data = WorldDifficultyData.get(server);
        return data.isSet() ? TierManager.INSTANCE.get(data.tierId()) : null;
    }

    /**
     * The blacklist is checked first, so a blacklisted hostile mob is never scaled. Entries are
     * matched against the registry key in string form.
     */
    private static boolean scaled(Mob mob) {
        ResourceLocation key = ForgeRegistries.ENTITY_TYPES.getKey(mob.m_6095_());
        if (key != null && Config.MOB_BLACKLIST.get().contains(key.toString())) return false;
        // Hostile mobs are always scaled; other mobs only when the config allows it.
        return mob instanceof Enemy || Config.AFFECT_PASSIVE_MOBS.get();
    }

    /**
     * Scales damage dealt by scaled mobs to players and by players to scaled mobs.
     */
    @SubscribeEvent
    public void onHurt(LivingHurtEvent e) {
        LivingEntity target = e.getEntity();
        if (target.m_9236_().f_46443_) return;
        TierDef tier = active(target.m_9236_().m_7654_());
        if (tier == null) return;
        Entity attacker = e.getSource().m_7639_();
        float amount = e.getAmount();
        // Only one branch can apply. Player-vs-player, mob-vs-mob and hits with no attacking
        // entity keep their amount. Example: a 4.0 hit with mobDamage 1.5 becomes 6.0.
        if (target instanceof Player && attacker instanceof Mob attackerMob && scaled(attackerMob)) amount *= (float) tier.mobDamage();
        else if (target instanceof Mob targetMob && scaled(targetMob) && attacker instanceof Player) amount *= (float) tier.playerDamage();
        e.setAmount(amount);
    }

    /**
     * Uses an attribute modifier with a stable UUID per attribute rather than storing difficulty on
     * the mob. The modifier is only replaced when its amount differs from the tier's value, so a mob
     * joining again does not stack it.
     */
    @SubscribeEvent
    public void onMobJoin(EntityJoinLevelEvent e) {
        if (e.getLevel().f_46443_ || !(e.getEntity() instanceof Mob mob) || !scaled(mob)) return;
        TierDef tier = active(e.getLevel().m_7654_());
        if (tier == null) return;
        for (Map.Entry<ResourceLocation, Double> entry : tier.mobAttributes().entrySet()) {
            Attribute attr = ForgeRegistries.ATTRIBUTES.getValue(entry.getKey());
            if (attr == null) continue;
            AttributeInstance inst = mob.m_21051_(attr);
            if (inst == null) continue;
            // A name-based UUID, so the same attribute gets the same UUID on every mob and after
            // restarts. The replace check below depends on this.
            UUID uuid = UUID.nameUUIDFromBytes(("introjourney:" + entry.getKey()).getBytes(StandardCharsets.UTF_8));
            // Tier values are multipliers, and MULTIPLY_BASE adds base × amount. Example: a factor
            // of 1.5 gives 0.5, so a base of 20 becomes 30.
            double amount = entry.getValue() - 1.0d;
            AttributeModifier existing = inst.m_22111_(uuid);
            // Compared with a tolerance because the stored amount is a double. An unchanged
            // modifier is skipped entirely, including the step after it.
            if (existing != null && Math.abs(existing.m_22218_() - amount) < 1.0e-6d) continue;
            // The old modifier is removed first so only one modifier per UUID is on the instance.
            if (existing != null) inst.m_22120_(uuid);
            inst.m_22125_(new AttributeModifier(uuid, "introjourney_tier", amount, AttributeModifier.Operation.MULTIPLY_BASE));
            // Runs after the new modifier is added, so m_21153_ receives the value m_21233_
            // returns with it applied.
            if (attr == Attributes.f_22276_) mob.m_21153_(mob.m_21233_());
        }
    }

    /**
     * Hunger is tracked as the increase in vanilla exhaustion since the previous tick; that increase
     * is scaled by the tier's hunger factor.
     */
    @SubscribeEvent
    public void onPlayerTick(TickEvent.PlayerTickEvent e) {
        // The END phase runs after this tick's exhaustion has been added, so the difference below
        // covers the whole tick.
        if (e.phase != TickEvent.Phase.END || e.side != LogicalSide.SERVER || !(e.player instanceof ServerPlayer p)) return;
        TierDef tier = active(p.m_20194_());
        // A factor of 1.0 changes nothing. Dropping the baseline means the first tick after
        // scaling resumes only records a value.
        if (tier == null || tier.hunger() == 1.0d) {
            lastExhaustion.remove(p.m_20148_());
            return;
        }
        FoodData food = p.m_36324_();
        float current = food.m_150380_();
        Float last = lastExhaustion.get(p.m_20148_());
        // Only increases are scaled. With no baseline, or after exhaustion drops, the current
        // value just becomes the new baseline.
        if (last != null && current > last) {
            // Example: last 1.0, current 1.4, hunger 1.5 gives extra 0.2, so 1.6 is stored. Hunger
            // 0.5 gives -0.2, so 1.2 is stored.
            float extra = (float) ((current - last) * (tier.hunger() - 1.0d));
            food.m_150378_(Math.max(0.0f, current + extra));
            // Re-read so the baseline is the value actually stored. The extra just added is then
            // not scaled again next tick.
            current = food.m_150380_();
        }
        lastExhaustion.put(p.m_20148_(), current);
    }

    @SubscribeEvent
    public void onLogout(PlayerEvent.PlayerLoggedOutEvent e) { lastExhaustion.remove(e.getEntity().m_20148_()); }
}

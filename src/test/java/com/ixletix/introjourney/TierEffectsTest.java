/*
 * A world's first player confirms a brutal tier, and then the tests spawn and hit mobs to check
 * the numbers its multipliers give: damage both ways, a max-health factor and hunger. Config flags
 * are changed partway through the second test, so each mob follows the settings in force when it
 * spawns.
 */
package com.ixletix.introjourney;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.animal.Cow;
import net.minecraft.world.entity.monster.Zombie;

import org.junit.jupiter.api.Test;

/** The world's tier scales damage, mob attributes and hunger. */
class TierEffectsTest extends StandInGame {
    private ServerPlayer p;

    /** A world whose first player picks the only tier in the picker, which leaves the intro. */
    private void pickTier() {
        write("data/test/introjourney_tiers/brutal.json", """
                {"mob_damage": 2, "player_damage": 0.5, "hunger": 3, "mob_attributes": {"minecraft:generic.max_health": 1.5}}""");
        Config.CINEMATIC_ENABLED.set(false);
        start();
        p = join();
        mc.pressKey(KEY_ENTER);
    }

    /**
     * Creates the mob and adds it to the level; the tests expect tier scaling to be in place once
     * this returns.
     */
    private <T extends Mob> T spawn(EntityType<T> type) {
        ServerLevel level = server.m_129783_();
        T mob = type.create(level);
        level.addFreshEntity(mob);
        return mob;
    }

    @Test
    void aZombieOfTheChosenTierHitsHarder() {
        pickTier();
        spawn(EntityType.ZOMBIE).doHurtTarget(p);
        // The zombie's hit of 3 is doubled by mob_damage 2, so 6 is taken from 20.
        assertEquals(20 - 3 * 2, p.getHealth());
    }

    @Test
    void scalingRulesAttributesAndHunger() {
        pickTier();
        Zombie zombie = spawn(EntityType.ZOMBIE);
        assertEquals(30, zombie.m_21233_());
        assertEquals(30, zombie.getHealth());
        // Adding the same zombie a second time must not multiply its max health again.
        server.m_129783_().addFreshEntity(zombie);
        assertEquals(30, zombie.m_21233_());
        p.attack(zombie);
        // An unarmed hit of 1 times player_damage 0.5.
        assertEquals(30 - 0.5f, zombie.getHealth());

        Cow cow = spawn(EntityType.COW);
        assertEquals(10, cow.m_21233_());
        p.attack(cow);
        // By default a passive mob is left alone: it gets no health factor and takes the full hit,
        // so 10 drops to 9.
        assertEquals(9, cow.getHealth());
        Config.AFFECT_PASSIVE_MOBS.set(true);
        Cow scaled = spawn(EntityType.COW);
        // With the flag on, a newly spawned cow gets 10 times 1.5 health, and the player's hit is
        // halved.
        assertEquals(15, scaled.getHealth());
        p.attack(scaled);
        assertEquals(14.5f, scaled.getHealth());

        Config.MOB_BLACKLIST.set(List.of("minecraft:zombie"));
        Zombie plain = spawn(EntityType.ZOMBIE);
        assertEquals(20, plain.m_21233_());
        plain.doHurtTarget(p);
        // A blacklisted zombie keeps 20 max health and deals its plain 3.
        assertEquals(17, p.getHealth());

        server.tick();
        p.m_36324_().addExhaustion(1);
        server.tick();
        // Exhaustion of 1 added between two server ticks reads back as 3, the tier's hunger factor
        // of 3.
        assertEquals(3, p.m_36324_().m_150380_(), 1e-6);
    }
}

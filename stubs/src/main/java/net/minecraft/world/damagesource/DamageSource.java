// Stand-in for DamageSource (Minecraft 1.20.1): not the real code.
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;

public class DamageSource {
    private final Entity entity;

    /** Host: damage from the given attacker (null for none). */
    public DamageSource(Entity entity) { this.entity = entity; }

    public static DamageSource mobAttack(Entity mob) { return new DamageSource(mob); }
    public static DamageSource playerAttack(Player player) { return new DamageSource(player); }

    /** getEntity: the attacker, or null. */
    public Entity m_7639_() { return entity; }
}

// Stand-in for Mob (Minecraft 1.20.1): not the real code.
package net.minecraft.world.entity;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingChangeTargetEvent;

public class Mob extends LivingEntity {
    private LivingEntity target;

    protected Mob(EntityType<? extends Mob> type, Level level) { super(type, level); }

    public LivingEntity getTarget() { return target; }

    /** Posts LivingChangeTargetEvent; takes the event's new target, or keeps the old one if it is cancelled. */
    public void setTarget(LivingEntity newTarget) {
        LivingChangeTargetEvent e = new LivingChangeTargetEvent(this, newTarget);
        if (MinecraftForge.EVENT_BUS.post(e)) return;
        target = e.getNewTarget();
    }

    /** Host: a melee hit for this mob's attack damage. True when it hurt the target. */
    public boolean doHurtTarget(Entity victim) {
        return victim instanceof LivingEntity l && l.hurt(DamageSource.mobAttack(this), (float) getAttributeValue(Attributes.ATTACK_DAMAGE));
    }
}

// Stand-in for LivingEntity (Minecraft 1.20.1): not the real code.
package net.minecraft.world.entity;

import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingHurtEvent;

public class LivingEntity extends Entity {
    private final Map<Attribute, AttributeInstance> attributes = new LinkedHashMap<>();
    private final Map<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class);
    private float health;
    public float yHeadRot, yBodyRot, yBodyRotO;

    public LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        type.defaultAttributes().forEach((a, base) -> attributes.put(a, new AttributeInstance(a, base)));
        health = m_21233_();
    }

    /** getAttribute: null when this kind of entity does not have it. */
    public AttributeInstance m_21051_(Attribute attribute) { return attributes.get(attribute); }

    /** Host: an attribute's current value (0 when absent). */
    public double getAttributeValue(Attribute attribute) {
        AttributeInstance i = attributes.get(attribute);
        return i == null ? 0 : i.getValue();
    }

    public float getHealth() { return health; }
    /** setHealth, kept between 0 and max health. */
    public void m_21153_(float h) { health = Math.max(0f, Math.min(h, m_21233_())); }
    /** getMaxHealth */
    public float m_21233_() { return (float) getAttributeValue(Attributes.f_22276_); }
    public boolean isDeadOrDying() { return health <= 0f; }

    /**
     * Server side only: an invulnerable or dead entity takes nothing. Posts LivingHurtEvent (a cancel stops the
     * hit) and takes the event's amount off the health. True when health was taken.
     */
    public boolean hurt(DamageSource source, float amount) {
        if (m_9236_() == null || m_9236_().isClientSide || isInvulnerable() || isDeadOrDying()) return false;
        LivingHurtEvent e = new LivingHurtEvent(this, source, amount);
        if (MinecraftForge.EVENT_BUS.post(e) || e.getAmount() <= 0f) return false;
        m_21153_(health - e.getAmount());
        return true;
    }

    /** getItemBySlot */
    public ItemStack m_6844_(EquipmentSlot slot) { return equipment.getOrDefault(slot, ItemStack.f_41583_); }
    /** setItemSlot */
    public void m_8061_(EquipmentSlot slot, ItemStack stack) { equipment.put(slot, stack); }

    public void setYHeadRot(float rot) { yHeadRot = rot; }
}

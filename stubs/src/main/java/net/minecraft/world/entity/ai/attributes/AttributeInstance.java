// Stand-in for AttributeInstance (Minecraft 1.20.1): not the real code.
package net.minecraft.world.entity.ai.attributes;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public class AttributeInstance {
    private final Attribute attribute;
    private final Map<UUID, AttributeModifier> modifiers = new LinkedHashMap<>();
    private double base;

    public AttributeInstance(Attribute attribute, double base) { this.attribute = attribute; this.base = base; }

    public double getBaseValue() { return base; }
    public void setBaseValue(double base) { this.base = base; }

    /** base plus additions, plus base × each MULTIPLY_BASE, then × (1 + each MULTIPLY_TOTAL); kept in the attribute's range. */
    public double getValue() {
        double b = base;
        for (AttributeModifier m : modifiers.values()) if (m.getOperation() == AttributeModifier.Operation.ADDITION) b += m.m_22218_();
        double v = b;
        for (AttributeModifier m : modifiers.values()) if (m.getOperation() == AttributeModifier.Operation.MULTIPLY_BASE) v += b * m.m_22218_();
        for (AttributeModifier m : modifiers.values()) if (m.getOperation() == AttributeModifier.Operation.MULTIPLY_TOTAL) v *= 1.0 + m.m_22218_();
        return attribute.sanitizeValue(v);
    }

    /** getModifier */
    public AttributeModifier m_22111_(UUID id) { return modifiers.get(id); }

    /** removeModifier */
    public void m_22120_(UUID id) { modifiers.remove(id); }

    /** addPermanentModifier; a second modifier with the same UUID is refused. */
    public void m_22125_(AttributeModifier m) {
        if (modifiers.containsKey(m.getId())) throw new IllegalArgumentException("Modifier is already applied on this attribute!");
        modifiers.put(m.getId(), m);
    }
}

// Stand-in for AttributeModifier (Minecraft 1.20.1): not the real code.
package net.minecraft.world.entity.ai.attributes;

import java.util.UUID;

/**
 * No equals here, unlike Minecraft, whose modifiers compare equal by id.
 */
public class AttributeModifier {
    public enum Operation { ADDITION, MULTIPLY_BASE, MULTIPLY_TOTAL }

    private final UUID id;
    private final String name;
    private final double amount;
    private final Operation operation;

    public AttributeModifier(UUID id, String name, double amount, Operation operation) {
        this.id = id; this.name = name; this.amount = amount; this.operation = operation;
    }

    public UUID getId() { return id; }
    public Operation getOperation() { return operation; }

    /** getAmount */
    public double m_22218_() { return amount; }

    @Override public String toString() { return "AttributeModifier{" + name + " " + operation + " " + amount + "}"; }
}

// Stand-in for EquipmentSlot (Minecraft 1.20.1): not the real code.
package net.minecraft.world.entity;

public enum EquipmentSlot {
    MAINHAND(0, "mainhand"), OFFHAND(1, "offhand"), FEET(0, "feet"), LEGS(1, "legs"), CHEST(2, "chest"), HEAD(3, "head");

    private final int index;
    private final String name;

    EquipmentSlot(int index, String name) { this.index = index; this.name = name; }

    /** Place within its group: hands 0-1, armour 0 (feet) to 3 (head). */
    public int getIndex() { return index; }

    /** getName */
    public String m_20751_() { return name; }

    /** byName */
    public static EquipmentSlot m_20747_(String name) {
        for (EquipmentSlot s : values()) if (s.name.equals(name)) return s;
        throw new IllegalArgumentException("Invalid slot '" + name + "'");
    }
}

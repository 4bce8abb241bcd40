// Stand-in for ArmorItem (Minecraft 1.20.1): not the real code.
package net.minecraft.world.item;

import net.minecraft.world.entity.EquipmentSlot;

public class ArmorItem extends Item implements Equipable {
    private final EquipmentSlot slot;

    public ArmorItem(EquipmentSlot slot, int durability) { super(1, durability); this.slot = slot; }

    @Override public EquipmentSlot m_40402_() { return slot; }
}

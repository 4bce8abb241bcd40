// Stand-in for Equipable (Minecraft 1.20.1): not the real code.
package net.minecraft.world.item;

import net.minecraft.world.entity.EquipmentSlot;

public interface Equipable {
    /** getEquipmentSlot */
    EquipmentSlot m_40402_();

    /** get: the stack's item when it can be worn, else null. */
    static Equipable m_269088_(ItemStack stack) { return stack.m_41720_() instanceof Equipable e ? e : null; }
}

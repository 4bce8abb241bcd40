// Stand-in for ShieldItem (Minecraft 1.20.1): not the real code.
package net.minecraft.world.item;

import net.minecraft.world.entity.EquipmentSlot;

public class ShieldItem extends Item implements Equipable {
    public ShieldItem() { super(1, 336); }

    @Override public EquipmentSlot m_40402_() { return EquipmentSlot.OFFHAND; }
}

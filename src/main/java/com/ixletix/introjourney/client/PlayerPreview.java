package com.ixletix.introjourney.client;

import com.ixletix.introjourney.network.ModNetwork;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.client.player.RemotePlayer;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.Equipable;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

/** keeps a RemotePlayer copy of the local player (never added to the world), dresses it in a
 *  preview kit and draws it like the inventory portrait. */
public final class PlayerPreview {
    /** the live preview entity, or null. */
    public static RemotePlayer current = null;
    /**
     * Owned by this instance; the static current only mirrors whichever instance last called
     * ensure.
     */
    private RemotePlayer entity;

    private boolean ensure() {
        Minecraft mc = Minecraft.m_91087_();
        // Built lazily and only once both the level and the local player exist. Until then ensure
        // returns false and setKit/render do nothing.
        if (entity == null && mc.f_91073_ != null && mc.f_91074_ != null) {
            entity = new RemotePlayer(mc.f_91073_, mc.f_91074_.m_36316_());
            List<SynchedEntityData.DataValue<?>> unpacked =
                    mc.f_91074_.m_20088_().m_252804_();
            if (unpacked != null) entity.m_20088_().m_135356_(unpacked); // skin layers, pose
            entity.m_146884_(mc.f_91074_.m_20182_());
        }
        // Reassigned on every call, so the last instance to call ensure owns current; it may be
        // null.
        current = entity;
        return entity != null;
    }

    /** clears every slot, then puts one of each kit item into its given slot, or a guessed one
     *  when none is given. the first item per slot wins. */
    public void setKit(List<ModNetwork.PreviewItem> kit) {
        if (!ensure()) return;
        for (EquipmentSlot s : EquipmentSlot.values()) {
            entity.m_8061_(s, ItemStack.f_41583_);
        }
        for (ModNetwork.PreviewItem pi : kit) {
            // Forced to a count of one for display.
            ItemStack s = pi.stack().m_41777_();
            s.m_41764_(1);
            EquipmentSlot slot = null;
            if (!pi.slot().isEmpty()) {
                // A name rejected with IllegalArgumentException is treated like a blank one and
                // falls through to the guess.
                try { slot = EquipmentSlot.m_20747_(pi.slot()); }
                catch (IllegalArgumentException ignored) {}
            }
            // An explicitly named slot skips the mainhand filter below.
            if (slot == null) {
                slot = slotFor(s);
                // a guessed mainhand item is only shown if it is damageable or does not stack
                if (slot == EquipmentSlot.MAINHAND
                        && !s.m_41763_() && s.m_41741_() != 1) continue;
            }
            if (entity.m_6844_(slot).m_41619_()) entity.m_8061_(slot, s); // first piece per slot
        }
    }

    public void render(GuiGraphics g, int x, int y, int scale, int mouseX, int mouseY) {
        if (!ensure()) return;
        // The look offsets are measured from a point 1.65 * scale above y, e.g. 49.5 px at scale
        // 30.
        InventoryScreen.m_274545_(
                g, x, y, scale, x - mouseX, y - scale * 1.65F - mouseY, entity);
    }

    /** the item's own equipable slot if it has one, else offhand for f_42740_, else mainhand. */
    private static EquipmentSlot slotFor(ItemStack s) {
        Equipable eq = Equipable.m_269088_(s);
        if (eq != null) return eq.m_40402_();
        if (s.m_150930_(Items.f_42740_)) return EquipmentSlot.OFFHAND;
        return EquipmentSlot.MAINHAND;
    }

    public void dispose() {
        // Only clears current if it still points at this entity, so disposing an older preview
        // leaves a newer one in place.
        if (current == entity) current = null;
        entity = null;
    }
}

// Stand-in for Inventory (Minecraft 1.20.1): not the real code.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import net.minecraft.world.item.ItemStack;

/** 36 main slots (0-8 the hotbar), 4 armour slots (feet to head) and the offhand. */
public class Inventory {
    public final List<ItemStack> items = new ArrayList<>(Collections.nCopies(36, ItemStack.f_41583_));
    public final List<ItemStack> armor = new ArrayList<>(Collections.nCopies(4, ItemStack.f_41583_));
    public final List<ItemStack> offhand = new ArrayList<>(Collections.nCopies(1, ItemStack.f_41583_));
    public int selected;

    public ItemStack getSelected() { return items.get(selected); }

    /**
     * add: tops up stacks of the same item and tag, then fills empty main slots. The given stack shrinks to what
     * did not fit; false when something is left over.
     */
    public boolean m_36054_(ItemStack stack) {
        if (stack.m_41619_()) return false;
        int max = stack.m_41741_();
        for (int i = 0; i < items.size() && stack.m_41613_() > 0; i++) {
            ItemStack s = items.get(i);
            if (s.m_41619_() || max <= 1 || !ItemStack.isSameItemSameTags(s, stack) || s.m_41613_() >= max) continue;
            int move = Math.min(max - s.m_41613_(), stack.m_41613_());
            s.m_41764_(s.m_41613_() + move);
            stack.m_41764_(stack.m_41613_() - move);
        }
        for (int i = 0; i < items.size() && stack.m_41613_() > 0; i++) {
            if (!items.get(i).m_41619_()) continue;
            ItemStack put = stack.m_41777_();
            put.m_41764_(Math.min(max, stack.m_41613_()));
            items.set(i, put);
            stack.m_41764_(stack.m_41613_() - put.m_41613_());
        }
        return stack.m_41613_() <= 0;
    }
}

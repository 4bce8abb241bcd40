// Stand-in for Player (Minecraft 1.20.1): not the real code.
package net.minecraft.world.entity.player;

import com.mojang.authlib.GameProfile;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.food.FoodData;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class Player extends LivingEntity {
    private final GameProfile profile;
    private final Inventory inventory = new Inventory();
    private final FoodData foodData = new FoodData();
    private final List<ItemStack> dropped = new ArrayList<>();

    public Player(Level level, GameProfile profile) {
        super(EntityType.PLAYER, level);
        this.profile = profile;
        this.uuid = profile.getId();
    }

    public GameProfile getGameProfile() { return profile; }
    /** getGameProfile */
    public GameProfile m_36316_() { return profile; }
    /** getInventory */
    public Inventory m_150109_() { return inventory; }
    /** getFoodData */
    public FoodData m_36324_() { return foodData; }

    @Override public String getScoreboardName() { return profile.getName(); }

    /** Equipment lives in the inventory: mainhand = the selected hotbar slot. */
    @Override public ItemStack m_6844_(EquipmentSlot slot) {
        return switch (slot) {
            case MAINHAND -> inventory.getSelected();
            case OFFHAND -> inventory.offhand.get(0);
            default -> inventory.armor.get(slot.getIndex());
        };
    }

    @Override public void m_8061_(EquipmentSlot slot, ItemStack stack) {
        switch (slot) {
            case MAINHAND -> inventory.items.set(inventory.selected, stack);
            case OFFHAND -> inventory.offhand.set(0, stack);
            default -> inventory.armor.set(slot.getIndex(), stack);
        }
    }

    /** drop: throws the stack into the world (here: recorded in dropped()). */
    public void m_36176_(ItemStack stack, boolean includeThrower) { if (!stack.m_41619_()) dropped.add(stack); }

    /** Host: every stack this player dropped, in order. */
    public List<ItemStack> dropped() { return dropped; }

    /** Host: a melee hit for this player's attack damage. True when it hurt the target. */
    public boolean attack(Entity target) {
        return target instanceof LivingEntity l && l.hurt(DamageSource.playerAttack(this), (float) getAttributeValue(Attributes.ATTACK_DAMAGE));
    }
}

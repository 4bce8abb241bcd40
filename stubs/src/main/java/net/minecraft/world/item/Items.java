// Stand-in for Items (Minecraft 1.20.1): not the real code.
package net.minecraft.world.item;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.level.material.Fluids;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Items here are plain objects with stack size and durability; in Minecraft the torch, chest and
 * player head are block items, and swords and armor carry tiers and materials.
 */
public final class Items {
    /** AIR */
    public static final Item f_41852_ = reg("air", new Item());
    /** PAPER */
    public static final Item f_42516_ = reg("paper", new Item());
    /** SHIELD */
    public static final Item f_42740_ = reg("shield", new ShieldItem());
    public static final Item IRON_SWORD = reg("iron_sword", new SwordItem(250));
    public static final Item DIAMOND_SWORD = reg("diamond_sword", new SwordItem(1561));
    public static final Item IRON_HELMET = reg("iron_helmet", new ArmorItem(EquipmentSlot.HEAD, 165));
    public static final Item IRON_CHESTPLATE = reg("iron_chestplate", new ArmorItem(EquipmentSlot.CHEST, 240));
    public static final Item IRON_LEGGINGS = reg("iron_leggings", new ArmorItem(EquipmentSlot.LEGS, 225));
    public static final Item IRON_BOOTS = reg("iron_boots", new ArmorItem(EquipmentSlot.FEET, 195));
    public static final Item BOW = reg("bow", new Item(1, 384));
    public static final Item ARROW = reg("arrow", new Item());
    public static final Item TIPPED_ARROW = reg("tipped_arrow", new TippedArrowItem());
    public static final Item POTION = reg("potion", new PotionItem());
    public static final Item BREAD = reg("bread", new Item());
    public static final Item COOKED_BEEF = reg("cooked_beef", new Item());
    public static final Item TORCH = reg("torch", new Item());
    public static final Item BUCKET = reg("bucket", new BucketItem(Fluids.f_76191_));
    public static final Item WATER_BUCKET = reg("water_bucket", new BucketItem(Fluids.WATER));
    public static final Item LAVA_BUCKET = reg("lava_bucket", new BucketItem(Fluids.LAVA));
    public static final Item CHEST = reg("chest", new Item());
    public static final Item PLAYER_HEAD = reg("player_head", new Item());

    private static Item reg(String id, Item item) {
        ForgeRegistries.ITEMS.register(new ResourceLocation("minecraft", id), item);
        return item;
    }

    private Items() {}
}

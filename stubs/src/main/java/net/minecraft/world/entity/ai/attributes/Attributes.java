// Stand-in for Attributes (Minecraft 1.20.1): not the real code.
package net.minecraft.world.entity.ai.attributes;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Only six attributes, none marked syncable as Minecraft marks max health, speed and armor.
 */
public final class Attributes {
    /** MAX_HEALTH */
    public static final Attribute f_22276_ = reg("generic.max_health", 20, 1, 1024);
    public static final Attribute FOLLOW_RANGE = reg("generic.follow_range", 32, 0, 2048);
    public static final Attribute KNOCKBACK_RESISTANCE = reg("generic.knockback_resistance", 0, 0, 1);
    public static final Attribute MOVEMENT_SPEED = reg("generic.movement_speed", 0.7, 0, 1024);
    public static final Attribute ATTACK_DAMAGE = reg("generic.attack_damage", 2, 0, 2048);
    public static final Attribute ARMOR = reg("generic.armor", 0, 0, 30);

    private static Attribute reg(String id, double def, double min, double max) {
        Attribute a = new Attribute(def, min, max);
        ForgeRegistries.ATTRIBUTES.register(new ResourceLocation("minecraft", id), a);
        return a;
    }

    private Attributes() {}
}

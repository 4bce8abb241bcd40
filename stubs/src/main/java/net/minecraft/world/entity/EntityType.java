// Stand-in for EntityType (Minecraft 1.20.1): not the real code.
package net.minecraft.world.entity;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.BiFunction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.animal.Cow;
import net.minecraft.world.entity.decoration.ArmorStand;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.ForgeRegistries;

public class EntityType<T extends Entity> {
    public static final EntityType<ArmorStand> ARMOR_STAND = reg("armor_stand", ArmorStand::new, 1.7775f);
    public static final EntityType<Zombie> ZOMBIE = reg("zombie", Zombie::new, 1.74f,
            Attributes.FOLLOW_RANGE, 35.0, Attributes.MOVEMENT_SPEED, 0.23, Attributes.ATTACK_DAMAGE, 3.0, Attributes.ARMOR, 2.0);
    public static final EntityType<Cow> COW = reg("cow", Cow::new, 1.3f,
            Attributes.f_22276_, 10.0, Attributes.MOVEMENT_SPEED, 0.2, Attributes.FOLLOW_RANGE, 16.0);
    public static final EntityType<Player> PLAYER = reg("player", null, 1.62f,
            Attributes.ATTACK_DAMAGE, 1.0, Attributes.MOVEMENT_SPEED, 0.1);

    private final BiFunction<EntityType<T>, Level, T> factory;
    private final float eyeHeight;
    private final Map<Attribute, Double> attributes = new LinkedHashMap<>();

    /** Living entities get max health, movement speed, armor and knockback resistance; extra pairs (Attribute, Double) add or override. */
    private EntityType(BiFunction<EntityType<T>, Level, T> factory, float eyeHeight, Object... attributePairs) {
        this.factory = factory;
        this.eyeHeight = eyeHeight;
        for (Attribute a : new Attribute[] {Attributes.f_22276_, Attributes.MOVEMENT_SPEED, Attributes.ARMOR, Attributes.KNOCKBACK_RESISTANCE})
            attributes.put(a, a.getDefaultValue());
        for (int i = 0; i < attributePairs.length; i += 2) attributes.put((Attribute) attributePairs[i], (Double) attributePairs[i + 1]);
    }

    private static <T extends Entity> EntityType<T> reg(String id, BiFunction<EntityType<T>, Level, T> factory, float eye, Object... attrs) {
        EntityType<T> t = new EntityType<>(factory, eye, attrs);
        ForgeRegistries.ENTITY_TYPES.register(new ResourceLocation("minecraft", id), t);
        return t;
    }

    /** Host: a new entity of this type in the level (not added to it), or null for players. */
    public T create(Level level) { return factory == null ? null : factory.apply(this, level); }

    public float getEyeHeight() { return eyeHeight; }

    /** Host: the attribute base values a living entity of this type starts with. */
    public Map<Attribute, Double> defaultAttributes() { return attributes; }
}

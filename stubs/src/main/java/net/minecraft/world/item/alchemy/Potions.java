// Stand-in for Potions (Minecraft 1.20.1): not the real code.
package net.minecraft.world.item.alchemy;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

public final class Potions {
    public static final Potion EMPTY = reg("empty");
    /** WATER */
    public static final Potion f_43599_ = reg("water");
    public static final Potion AWKWARD = reg("awkward");
    public static final Potion HEALING = reg("healing");
    public static final Potion STRONG_HEALING = reg("strong_healing");
    public static final Potion SWIFTNESS = reg("swiftness");
    public static final Potion REGENERATION = reg("regeneration");
    public static final Potion FIRE_RESISTANCE = reg("fire_resistance");

    private static Potion reg(String id) {
        // Each potion here holds no effects, unlike vanilla ones such as healing, which carry
        // effect instances.
        Potion p = new Potion();
        ForgeRegistries.POTIONS.register(new ResourceLocation("minecraft", id), p);
        return p;
    }

    private Potions() {}
}

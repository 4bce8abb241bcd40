// Stand-in for ForgeRegistries (Forge 47): not the real code.
package net.minecraftforge.registries;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.Potion;
import net.minecraft.world.item.alchemy.Potions;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.material.Fluids;

public final class ForgeRegistries {
    public static final IForgeRegistry<Item> ITEMS = new ForgeRegistry<>("minecraft:air");
    public static final IForgeRegistry<Potion> POTIONS = new ForgeRegistry<>("minecraft:empty");
    public static final IForgeRegistry<Fluid> FLUIDS = new ForgeRegistry<>("minecraft:empty");
    /**
     * This has no default key, so an unknown id gives null. Vanilla's entity type registry instead
     * falls back to pig.
     */
    public static final IForgeRegistry<EntityType<?>> ENTITY_TYPES = new ForgeRegistry<>(null);
    public static final IForgeRegistry<Attribute> ATTRIBUTES = new ForgeRegistry<>(null);

    static {
        // The holder classes register their values when they initialise; make sure they have.
        for (Class<?> c : new Class<?>[] {Attributes.class, Fluids.class, Items.class, Potions.class, EntityType.class}) {
            try { Class.forName(c.getName(), true, c.getClassLoader()); }
            catch (ClassNotFoundException e) { throw new IllegalStateException(e); }
        }
    }

    private ForgeRegistries() {}
}

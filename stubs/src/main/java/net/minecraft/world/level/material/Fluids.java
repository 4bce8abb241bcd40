// Stand-in for Fluids (Minecraft 1.20.1): not the real code.
package net.minecraft.world.level.material;

import java.util.function.Supplier;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraftforge.registries.ForgeRegistries;

public final class Fluids {
    /** EMPTY */
    public static final Fluid f_76191_ = reg("empty", () -> Items.f_41852_);
    /**
     * No flowing water or lava exists here, while vanilla registers both beside the sources.
     */
    public static final Fluid WATER = reg("water", () -> Items.WATER_BUCKET);
    public static final Fluid LAVA = reg("lava", () -> Items.LAVA_BUCKET);

    private static Fluid reg(String id, Supplier<Item> bucket) {
        Fluid f = new Fluid(bucket);
        ForgeRegistries.FLUIDS.register(new ResourceLocation("minecraft", id), f);
        return f;
    }

    private Fluids() {}
}

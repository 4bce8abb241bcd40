// Stand-in for BucketItem (Minecraft 1.20.1): not the real code.
package net.minecraft.world.item;

import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.material.Fluids;

public class BucketItem extends Item {
    private final Fluid fluid;

    public BucketItem(Fluid fluid) { super(fluid == Fluids.f_76191_ ? 16 : 1, 0); this.fluid = fluid; }

    public Fluid getFluid() { return fluid; }
}

// Stand-in for Fluid (Minecraft 1.20.1): not the real code.
package net.minecraft.world.level.material;

import java.util.function.Supplier;
import net.minecraft.world.item.Item;

public class Fluid {
    private final Supplier<Item> bucket;

    public Fluid(Supplier<Item> bucket) { this.bucket = bucket; }

    /** getBucket: its filled bucket, AIR when it has none. */
    public Item m_6859_() { return bucket.get(); }
}

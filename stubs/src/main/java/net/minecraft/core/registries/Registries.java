// Stand-in for Registries (Minecraft 1.20.1): not the real code.
package net.minecraft.core.registries;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;

public final class Registries {
    /** ITEM: the registry key of items. */
    public static final ResourceKey<Item> f_256913_ = new ResourceKey<>(new ResourceLocation("minecraft", "root"), new ResourceLocation("minecraft", "item"));

    private Registries() {}
}

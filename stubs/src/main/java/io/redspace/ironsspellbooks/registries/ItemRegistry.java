// Stand-in for Iron's Spells 'n Spellbooks' item registration: not the real code.
package io.redspace.ironsspellbooks.registries;

import io.redspace.ironsspellbooks.item.SpellBook;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraftforge.registries.ForgeRegistries;

public final class ItemRegistry {
    public static final Item SCROLL = reg("scroll", new Item());
    public static final Item IRON_SPELL_BOOK = reg("iron_spell_book", new SpellBook(5));

    /** Host: registers the items (the game does this when it loads the mod); call before the server starts. */
    public static void register() {}

    private static Item reg(String id, Item item) {
        ForgeRegistries.ITEMS.register(new ResourceLocation("irons_spellbooks", id), item);
        return item;
    }

    private ItemRegistry() {}
}

/*
 * Puts spells from an optional spellbook mod onto kit items, either by calling the mod's API
 * through reflection or by running configured server commands. `infuse` resolves each requested
 * spell id through the mod's registry class, then picks the scroll, spellbook or imbued-weapon
 * route. Each route builds or changes a spell container object, and `persist` writes it back to
 * the stack. Every reflective call goes through `invoke`, which returns the `NONE` sentinel when
 * no method fits, so callers can try one signature after another. `tryGiveByCommand` is an
 * independent fallback that fills command templates and runs them as the player until one reports
 * success.
 */
package com.ixletix.introjourney.compat;

import com.ixletix.introjourney.Config;
import com.ixletix.introjourney.kit.KitDef;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.ParseResults;
import com.mojang.logging.LogUtils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.SwordItem;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.registries.ForgeRegistries;

import org.slf4j.Logger;

public final class IronsSpells {

    private static final Logger LOGGER = LogUtils.getLogger();

    /**
     * Used three ways: for the loaded-mod check, as the namespace added to bare spell ids, and to
     * recognise the mod's scroll item by its id.
     */
    private static final String MOD_ID = "irons_spellbooks";

    /** Static API surface of Iron's Spells 'n Spellbooks, looked up only if the mod is loaded. */
    private static final String CONTAINER_CLASS = "io.redspace.ironsspellbooks.api.spells.ISpellContainer";
    /**
     * Resolved with Class.forName only after the mod is known to be loaded, so nothing here links
     * against the mod at class-load time.
     */
    private static final String REGISTRY_CLASS = "io.redspace.ironsspellbooks.api.registry.SpellRegistry";

    /**
     * A sentinel for "no matching method", distinct from null because a method that does exist may
     * legitimately return null; it is only ever compared by identity.
     */
    private static final Object NONE = new Object();
    /**
     * A static flag shared by the whole process: after the first dump, later dumps still log their
     * reason line but skip the method listing.
     */
    private static boolean dumped;

    /**
     * Returns the stacks that carry spells, or an empty list for every failure: no spells, mod
     * absent, no spell resolved, an unsupported item kind, or a reflective error, which is caught
     * and logged here rather than thrown.
     */
    public static List<ItemStack> infuse(ItemStack base, KitDef.SpellInscription ins) {
        ResourceLocation id = ForgeRegistries.ITEMS.getKey(base.m_41720_());
        // The empty-spell check runs before the mod check, so kit items without spells never
        // produce the "not installed" warning.
        if (ins.spells().isEmpty()) return List.of();
        if (!ModList.get().isLoaded(MOD_ID)) {
            LOGGER.warn("[introjourney] irons: kit item {} asks for spells but Iron's Spells 'n Spellbooks is not installed; giving it plain", id);
            return List.of();
        }

        // The API classes are looked up by reflection so the mod stays optional; if the installed
        // version's API does not fit, this warns instead of crashing.
        Class<?> container = null;
        try {
            container = Class.forName(CONTAINER_CLASS);
            Class<?> registry = Class.forName(REGISTRY_CLASS);

            List<Object> spells = new ArrayList<>();
            List<Integer> levels = new ArrayList<>();
            // Levels are read by the original index i, so the two lists stay parallel when a spell
            // is skipped; for example spells [a, bad, c] give spells [a, c] and levels
            // [levelFor(0), levelFor(2)].
            for (int i = 0; i < ins.spells().size(); i++) {
                Object spell = findSpell(registry, ins.spells().get(i));
                if (spell == null) {
                    LOGGER.warn("[introjourney] irons: unknown spell id '{}'", ins.spells().get(i));
                    continue;
                }
                spells.add(spell);
                levels.add(ins.levelFor(i));
            }
            if (spells.isEmpty()) return List.of();

            // A scroll holds one spell, so n resolved spells give n separate scroll stacks, each
            // built from base with its own container.
            if (id.m_135827_().equals(MOD_ID) && id.m_135815_().equals("scroll")) {
                List<ItemStack> out = new ArrayList<>();
                for (int i = 0; i < spells.size(); i++) {
                    ItemStack scroll = base.m_41777_();
                    scroll.m_41764_(1);
                    Object created = callStatic(container, "createScrollContainer", spells.get(i), levels.get(i), scroll);
                    // A missing factory aborts the whole scroll route, and any scrolls already
                    // made in this loop are discarded.
                    if (created == NONE) { dump(container, "createScrollContainer(spell, level, stack) is missing"); return List.of(); }
                    persist(container, created, scroll);
                    out.add(scroll);
                }
                LOGGER.info("[introjourney] irons: made {} scroll(s) for {}", out.size(), id);
                return out;
            }

            // The spellbook test runs before the imbue test, so an item that passes both is
            // treated as a book.
            if (isSpellBook(base)) {
                ItemStack book = base.m_41777_();
                return inscribe(container, book, spells, levels) ? List.of(book) : List.of();
            }
            if (canImbue(base)) {
                ItemStack weapon = base.m_41777_();
                // Imbuing uses only the first resolved spell and its level; the remaining spells
                // are ignored on this route.
                return imbue(container, weapon, spells.get(0), levels.get(0)) ? List.of(weapon) : List.of();
            }
            LOGGER.warn("[introjourney] irons: {} is not a scroll, a spellbook or an imbuable weapon, so it cannot hold spells", id);
        } catch (ClassNotFoundException e) {
            LOGGER.warn("[introjourney] irons: Iron's Spells API class not found ({}); this ISB version is not supported by the direct route", e.getMessage());
        } catch (Throwable t) {
            LOGGER.warn("[introjourney] irons: direct route failed for {}: {}", id, t.toString());
            // When a later step fails, the container class's methods are listed to show which API
            // shape is actually installed.
            if (container != null) dump(container, "after an exception");
        }
        return List.of();
    }

    /**
     * Add every spell onto one ISpellContainer, then write it back to the book once.
     */
    private static boolean inscribe(Class<?> container, ItemStack book, List<Object> spells, List<Integer> levels)
            throws Exception {
        // The result must be non-null: without a container to add spells to, the route gives up
        // and returns false.
        Object current = callStatic(container, "get", book);
        if (current == NONE || current == null) { dump(container, "ISpellContainer.get(stack) is missing"); return false; }

        // Take a mutable copy when there is one; otherwise mutate in place.
        Object work = call(current, "mutableCopy");
        // When there is no mutableCopy, or it returns null, work is the original container, and
        // that same object is what persist writes back.
        if (work == NONE || work == null) work = current;

        int added = 0;
        for (int i = 0; i < spells.size(); i++) {
            // Three shapes are tried in turn: addSpell with three arguments, then with the stack
            // appended, then slot-by-slot probing; NONE from all three means the API does not fit.
            Object ok = call(work, "addSpell", spells.get(i), levels.get(i), false);
            if (ok == NONE) ok = call(work, "addSpell", spells.get(i), levels.get(i), false, book);
            if (ok == NONE) ok = addAtFirstFreeIndex(work, spells.get(i), levels.get(i), book);
            if (ok == NONE) { dump(work.getClass(), "no addSpell/addSpellAtIndex method on the container"); return false; }
            // Only an explicit FALSE counts as a rejection; TRUE, null or any other return value
            // counts as added, and the loop goes on to the next spell either way.
            if (Boolean.FALSE.equals(ok)) LOGGER.info("[introjourney] irons: the book rejected a spell (already present, or no free slot)");
            else added++;
        }
        // When every spell was rejected, nothing is written back and the book route reports
        // failure.
        if (added == 0) return false;
        persist(container, work, book);
        LOGGER.info("[introjourney] irons: inscribed {} spell(s) into {}", added, ForgeRegistries.ITEMS.getKey(book.m_41720_()));
        return true;
    }

    /**
     * For containers that only take an explicit slot index: probe the indices in order until one fits.
     */
    private static Object addAtFirstFreeIndex(Object work, Object spell, int level, ItemStack stack) throws Exception {
        // Holds the latest probe result, so if every index rejects the spell, FALSE is returned
        // rather than NONE.
        Object last = NONE;
        // At most 32 slot indices are probed for each spell.
        for (int index = 0; index < 32; index++) {
            Object ok = call(work, "addSpellAtIndex", spell, level, index, false);
            if (ok == NONE) ok = call(work, "addSpellAtIndex", spell, level, index, false, stack);
            // The method shape does not depend on the index, so this can only happen on the first
            // pass, and it lets the caller dump the methods.
            if (ok == NONE) return NONE; // no such method; nothing to probe
            last = ok;
            // Stops at the first non-FALSE answer; for example, if indices 0 and 1 return FALSE
            // and 2 returns TRUE, the spell lands at index 2.
            if (!Boolean.FALSE.equals(ok)) return ok;
        }
        return last;
    }

    /** Imbue via ISB's own static helper. */
    private static boolean imbue(Class<?> container, ItemStack weapon, Object spell, int level) throws Exception {
        // Take any static method that is named like "imbue", takes three arguments and fits
        // the shapes we have.
        for (Method m : container.getMethods()) {
            // Candidates must be static, take exactly three parameters and contain "imbue" in
            // their name, ignoring case.
            if (!Modifier.isStatic(m.getModifiers()) || m.getParameterCount() != 3
                    || !m.getName().toLowerCase().contains("imbue")) continue;
            // The level is boxed to Integer, and accepts wraps a primitive int parameter, so an
            // int level parameter still matches.
            if (!accepts(m.getParameterTypes(), new Object[]{spell, level, weapon})) continue;
            // The first fitting method in getMethods order wins, and Java leaves that order
            // unspecified.
            Object created = m.invoke(null, spell, level, weapon);
            persist(container, created, weapon);
            LOGGER.info("[introjourney] irons: imbued {} via {}", ForgeRegistries.ITEMS.getKey(weapon.m_41720_()), m.getName());
            return true;
        }
        dump(container, "no static imbue method found (the Arcane Anvil's imbue step is not exposed under a name I know)");
        return false;
    }

    /**
     * Writes through a static set(stack, container) when one exists, otherwise calls save(stack)
     * on the container; if neither exists the call returns NONE and nothing is written.
     */
    private static void persist(Class<?> container, Object created, ItemStack stack) throws Exception {
        if (created == null || created == NONE) return;
        if (callStatic(container, "set", stack, created) != NONE) return;
        call(created, "save", stack);
    }

    private static Object findSpell(Class<?> registry, String spellId) throws Exception {
        // Try the namespaced id first, then the id as given.
        LinkedHashSet<String> forms = new LinkedHashSet<>();
        // Example: "foo" gives ["irons_spellbooks:foo", "foo"], while "x:foo" collapses to the
        // single entry "x:foo" because the set drops the duplicate.
        forms.add(spellId.contains(":") ? spellId : MOD_ID + ":" + spellId);
        forms.add(spellId);
        for (String form : forms) {
            ResourceLocation rl = ResourceLocation.m_135820_(form);
            // The ResourceLocation overload of getSpell is tried first, and the String overload
            // only when no ResourceLocation method fits or the id could not be built.
            Object spell = rl == null ? NONE : callStatic(registry, "getSpell", rl);
            if (spell == NONE) spell = callStatic(registry, "getSpell", form);
            if (spell == NONE || spell == null) continue;
            // An unknown id resolves to the registry's placeholder spell.
            if (spell.getClass().getSimpleName().equals("NoneSpell")) continue;
            return spell;
        }
        // Null means no form resolved to a real spell; the caller logs it and skips that entry.
        return null;
    }

    private static boolean isSpellBook(ItemStack stack) {
        // Decide by class name somewhere in the item's class hierarchy.
        for (Class<?> c = stack.m_41720_().getClass(); c != null; c = c.getSuperclass()) {
            // Matches by simple class name anywhere up the superclass chain, so any subclass of a
            // class named SpellBook counts, whatever its package.
            if (c.getSimpleName().equals("SpellBook")) return true;
        }
        return false;
    }

    private static boolean canImbue(ItemStack stack) {
        ResourceLocation white = ResourceLocation.m_135820_("irons_spellbooks:imbue_whitelist");
        ResourceLocation black = ResourceLocation.m_135820_("irons_spellbooks:imbue_blacklist");
        // The blacklist wins over swords and the whitelist.
        if (black != null && stack.m_204117_(TagKey.m_203882_(Registries.f_256913_, black))) return false;
        // Unless blacklisted, any SwordItem qualifies without being on the whitelist.
        return stack.m_41720_() instanceof SwordItem
                || (white != null && stack.m_204117_(TagKey.m_203882_(Registries.f_256913_, white)));
    }

    // ---- reflection helpers ------------------------------------------------

    private static Object call(Object target, String name, Object... args) throws Exception {
        // Looks up methods on the target's runtime class, and getMethods only returns public ones.
        return invoke(target, target.getClass(), name, args);
    }

    private static Object callStatic(Class<?> type, String name, Object... args) throws Exception {
        return invoke(null, type, name, args);
    }

    /**
     * Invoke the first method named {@code name} whose parameter list fits the given arguments.
     * Returns NONE when no such method exists; lets real exceptions propagate.
     */
    private static Object invoke(Object target, Class<?> type, String name, Object[] args) throws Exception {
        for (Method m : type.getMethods()) {
            // Candidates must match both the name and the argument count exactly; overloads with
            // other arities are skipped.
            if (!m.getName().equals(name) || m.getParameterCount() != args.length) continue;
            // A static method is allowed only for a static call (null target), and an instance
            // method only when there is a target.
            if (Modifier.isStatic(m.getModifiers()) != (target == null)) continue;
            if (!accepts(m.getParameterTypes(), args)) continue;
            // A failure to make the method accessible is ignored, and the invoke is attempted
            // anyway.
            try { m.setAccessible(true); } catch (RuntimeException ignored) {}
            try {
                return m.invoke(target, args);
            } catch (InvocationTargetException e) {
                // Unwraps the cause when it is an Exception, so callers see the mod's own
                // exception; a cause that is an Error stays wrapped in the
                // InvocationTargetException.
                throw e.getCause() instanceof Exception ex ? ex : e;
            }
        }
        // A method that exists but throws never reaches this line, so NONE strictly means no name,
        // arity and type match was found.
        return NONE;
    }

    /** Whether each argument fits its parameter type; primitives are matched by their wrapper, and null never fits one. */
    private static boolean accepts(Class<?>[] types, Object[] args) {
        for (int i = 0; i < types.length; i++) {
            // A null argument fits any reference parameter but never a primitive one.
            if (args[i] == null) { if (types[i].isPrimitive()) return false; continue; }
            // For example, an Integer argument matches an int parameter because int is widened to
            // Integer before the isInstance check.
            if (!wrap(types[i]).isInstance(args[i])) return false;
        }
        return true;
    }

    private static Class<?> wrap(Class<?> t) {
        if (!t.isPrimitive()) return t;
        if (t == int.class) return Integer.class;
        if (t == boolean.class) return Boolean.class;
        if (t == long.class) return Long.class;
        if (t == float.class) return Float.class;
        if (t == double.class) return Double.class;
        if (t == byte.class) return Byte.class;
        if (t == short.class) return Short.class;
        // Of the primitive types that can appear as parameters, char is the only one left.
        return Character.class;
    }

    private static void dump(Class<?> type, String why) {
        LOGGER.warn("[introjourney] irons: {}. Methods on {}:", why, type.getName());
        // The reason line above is logged on every call; only the method listing is limited to
        // one.
        if (dumped) return; // list the methods on the first miss only
        dumped = true;
        List<String> lines = new ArrayList<>();
        for (Method m : type.getMethods()) {
            // Object's own methods are left out to keep the listing short.
            if (m.getDeclaringClass() == Object.class) continue;
            StringBuilder sb = new StringBuilder(Modifier.isStatic(m.getModifiers()) ? "  static " : "  ");
            sb.append(m.getReturnType().getSimpleName()).append(' ').append(m.getName()).append('(');
            Class<?>[] p = m.getParameterTypes();
            for (int i = 0; i < p.length; i++) sb.append(i > 0 ? ", " : "").append(p[i].getSimpleName());
            lines.add(sb.append(')').toString());
        }
        // Sorted so the output is stable, since getMethods has no defined order.
        Collections.sort(lines);
        for (String line : lines) LOGGER.warn("[introjourney] irons:{}", line);
    }

    // ---- command fallback --------------------------------------------------

    /**
     * The fallback: run the configured command templates for the stack until one reports success.
     * Returns false when commands are disabled or none of them accepted it.
     */
    public static boolean tryGiveByCommand(ServerPlayer p, ItemStack stack, KitDef.SpellInscription ins) {
        MinecraftServer server = p.m_20194_();
        ResourceLocation id = ForgeRegistries.ITEMS.getKey(stack.m_41720_());
        // Fails without running anything when there is no server, no spells or no mod, and after
        // that when kit commands are turned off in the config.
        if (server == null || ins.spells().isEmpty() || !ModList.get().isLoaded(MOD_ID)) return false;
        if (!Config.ALLOW_KIT_COMMANDS.get()) return false;

        // A scroll takes one spell: run the scroll command once per entry.
        if (id.m_135827_().equals(MOD_ID) && id.m_135815_().equals("scroll")) {
            boolean any = false;
            for (int i = 0; i < ins.spells().size(); i++) {
                // Uses |= so every entry runs even after one succeeds; the result is true if at
                // least one scroll command worked.
                any |= runTemplate(server, p, Config.IRONS_SCROLL_COMMAND.get(), id, ins, i);
            }
            return any;
        }

        // Try the book command first for items whose id looks like a book, the imbue command first otherwise.
        String path = id.m_135815_();
        // A substring test on the item path; for example "ancient_tome" counts as a book, while
        // "staff" tries the imbue command first.
        boolean looksLikeBook = path.contains("book") || path.contains("tome") || path.contains("grimoire")
                || path.contains("necronomicon") || path.contains("bible") || path.contains("manual");
        List<String> order = looksLikeBook
                ? List.of(Config.IRONS_BOOK_COMMAND.get(), Config.IRONS_IMBUE_COMMAND.get())
                : List.of(Config.IRONS_IMBUE_COMMAND.get(), Config.IRONS_BOOK_COMMAND.get());
        for (String template : order) {
            // Passes index 0, so %spell% and %level% refer to the first spell, while %spells%
            // still lists every spell.
            if (runTemplate(server, p, template, id, ins, 0)) return true;
        }
        LOGGER.warn("[introjourney] irons: no command accepted {} with {}. Giving it plain.", id, ins.spells());
        return false;
    }

    private static List<String> spellForms(String spell) {
        LinkedHashSet<String> forms = new LinkedHashSet<>();
        forms.add(spell.contains(":") ? spell : MOD_ID + ":" + spell);
        forms.add(spell);
        return new ArrayList<>(forms);
    }

    /**
     * Example: "ns:fire_spell_book" gives ["ns:fire_spell_book", "fire_spell_book", "fire"]; only
     * the first suffix that matches is removed.
     */
    private static List<String> itemForms(ResourceLocation id) {
        // The full id, the bare path, and the path without a trailing book suffix.
        LinkedHashSet<String> forms = new LinkedHashSet<>();
        forms.add(id.toString());
        forms.add(id.m_135815_());
        String type = id.m_135815_();
        for (String suffix : List.of("_spell_book", "_spellbook", "_book")) {
            if (type.endsWith(suffix)) { type = type.substring(0, type.length() - suffix.length()); break; }
        }
        forms.add(type);
        return new ArrayList<>(forms);
    }

    /**
     * Run one command template until it reports success, trying the namespaced spell ids first and
     * the ids as given second, each with every item form.
     */
    private static boolean runTemplate(MinecraftServer server, ServerPlayer p, String template,
                                       ResourceLocation id, KitDef.SpellInscription ins, int index) {
        // Pass 0 uses the namespaced spell ids and pass 1 the ids as given; Math.min clamps to the
        // single entry when an id was already namespaced, so both passes then use the same id.
        for (int form = 0; form < 2; form++) {
            List<String> own = spellForms(ins.spells().get(index));
            String spell = own.get(Math.min(form, own.size() - 1));
            StringBuilder all = new StringBuilder();
            for (int i = 0; i < ins.spells().size(); i++) {
                List<String> forms = spellForms(ins.spells().get(i));
                if (i > 0) all.append(' ');
                // Example: "foo" at level 3 and "x:bar" at level 1 give "irons_spellbooks:foo 3
                // x:bar 1" on pass 0 and "foo 3 x:bar 1" on pass 1.
                all.append(forms.get(Math.min(form, forms.size() - 1))).append(' ').append(ins.levelFor(i));
            }
            for (String itemArg : itemForms(id)) {
                // Every placeholder that appears in the template is replaced; a template without
                // placeholders runs unchanged for each item form.
                String cmd = template
                        .replace("%item%", itemArg)
                        .replace("%path%", id.m_135815_())
                        .replace("%spells%", all.toString())
                        .replace("%spell%", spell)
                        .replace("%level%", Integer.toString(ins.levelFor(index)));
                // Returns at the first command that succeeds; each failed attempt is already
                // logged by execute.
                if (execute(server, p, cmd)) return true;
            }
        }
        return false;
    }

    /** Run one command; true when it reported success (its result count was positive). */
    private static boolean execute(MinecraftServer server, ServerPlayer p, String cmd) {
        // The command source is built from the player, so the commands run as that player.
        CommandSourceStack src = p.m_20203_().m_81325_(2).m_81324_();
        try {
            CommandDispatcher<CommandSourceStack> dispatcher = server.m_129892_().m_82094_();
            ParseResults<CommandSourceStack> parse = dispatcher.parse(cmd, src);
            // Brigadier throws when parsing left errors, so a bad template ends up in the catch
            // block below and counts as failure, not as a result of zero.
            int result = dispatcher.execute(parse);
            LOGGER.info("[introjourney] irons: command '{}' returned {}", cmd, result);
            return result > 0;
        } catch (Exception e) {
            LOGGER.info("[introjourney] irons: command '{}' failed: {}", cmd, e.getMessage());
            return false;
        }
    }

    /**
     * Only static members exist, so the private constructor prevents instances.
     */
    private IronsSpells() {}
}

/*
 * Server-side tests for the intro. A player joins and is held, the submitted choices are applied
 * or refused, and operators use the /introjourney commands. Each test writes datapack files,
 * starts the server and joins a player. It then either drives the client with keys or sends a
 * SubmitChoices packet directly, and asserts on the server's state. record() registers placeholder
 * commands that append to ran, so tests can check which kit and origin commands ran, in what order
 * and as whom.
 */
package com.ixletix.introjourney;

import static org.junit.jupiter.api.Assertions.*;

import com.ixletix.introjourney.client.ClientIntro;
import com.ixletix.introjourney.client.IntroScreens;
import com.ixletix.introjourney.client.NameScreen;
import com.ixletix.introjourney.network.ModNetwork;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.builder.ArgumentBuilder;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Difficulty;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.GameRules;

import org.junit.jupiter.api.Test;

/** A player joins, the choices are applied, and the /introjourney commands. */
class IntroServerTest extends StandInGame {
    /**
     * An origin choice is "layer|origin", and several choices are joined with ";", as in the last
     * bad case below.
     */
    private static final String ELF = "origins:origin|origins:elf", HUMAN = "origins:origin|origins:human";
    /**
     * An argument that takes the whole rest of the input as one string and moves the cursor to the
     * end.
     */
    private static final ArgumentType<String> WORD = r -> {
        String s = r.getRemaining();
        r.setCursor(r.getString().length());
        return s;
    };
    /**
     * Each entry is "source name: full command input".
     */
    private final List<String> ran = new ArrayList<>();

    /**
     * Two tiers (easy with every default; hard with order 1, vanilla hard, locked, and two
     * gamerules) and two kits (basic, and knight limited to tier "hard" with a command and a
     * helmet slot). It also writes one origin layer with human and elf, and enables origins with a
     * command template.
     */
    private void writePack() {
        write("data/test/introjourney_tiers/easy.json", "{}");
        write("data/test/introjourney_tiers/hard.json", """
                {"order": 1, "vanilla": "hard", "lock_vanilla": true, "gamerules": {"keepInventory": true, "spawnRadius": 3}}""");
        write("data/test/introjourney_kits/basic.json", "{\"items\": [{\"item\": \"minecraft:bread\"}]}");
        write("data/test/introjourney_kits/knight.json", """
                {"order": 1, "tiers": ["hard"], "commands": ["mark kit"], "items": [
                  {"item": "minecraft:iron_helmet", "slot": "head"}, {"item": "minecraft:bread", "count": 4}]}""");
        write("data/origins/origin_layers/origin.json", "{\"origins\": [\"origins:human\", \"origins:elf\"]}");
        write("data/origins/origins/human.json", "{}");
        write("data/origins/origins/elf.json", "{}");
        Config.ORIGINS_ENABLED.set(true);
        Config.ORIGINS_COMMAND.set("origin choose %layer% %origin% %player%");
    }

    /** Registers /name with up to n words after it, for level 2; each run records who ran what. */
    private void record(String name, int n) {
        // The chain is built from the innermost argument outward. For n = 4 it ends as w1 → w2 →
        // w3 → w4, each one executable, so the command accepts one to four words.
        ArgumentBuilder<CommandSourceStack, ?> tail = null;
        for (int i = n; i > 0; i--) {
            var arg = Commands.m_82129_("w" + i, WORD).executes(c -> {
                ran.add(c.getSource().getTextName() + ": " + c.getInput());
                return 1;
            });
            tail = tail == null ? arg : arg.then(tail);
        }
        // Only sources with permission level 2 or higher can run it.
        server.m_129892_().m_82094_().register(Commands.m_82127_(name).requires(s -> s.m_6761_(2)).then(tail));
    }

    private int run(CommandSourceStack src, String command) {
        // Returns the command's result, which is 0 when the source lacks permission, as the
        // level-one checks show.
        return server.m_129892_().m_230957_(src, command);
    }

    private static void submit(String tier, String kit, String name, String origins) {
        // Skips the screens and sends the same packet the client sends when the pickers finish.
        ModNetwork.CHANNEL.sendToServer(new ModNetwork.SubmitChoices(tier, kit, name, origins));
    }

    @Test
    void aJoiningPlayerIsHeldAndShownTheIntro() {
        start();
        ServerPlayer p = join();
        assertTrue(mc.screen instanceof NameScreen);
        assertTrue(p.isInvulnerable());
    }

    @Test
    void theHoldAndWhenTheIntroIsDue() {
        writePack();
        Config.ORIGINS_ENABLED.set(false);
        Config.CINEMATIC_ENABLED.set(false);
        Config.PREDEFINED_TIER.set("test:hard");
        start();
        ServerPlayer p = join();
        assertEquals("test:hard", WorldDifficultyData.get(server).tierId());
        assertEquals(Difficulty.HARD, server.getDifficulty());
        assertTrue(mc.screen instanceof IntroScreens.GearScreen);
        // A held player is invulnerable and floats.
        assertTrue(p.isInvulnerable() && p.isNoGravity());
        // A move of 3 blocks from the origin is kept, but a move of 4.5 is pulled back to x = 0.
        p.setPos(3, 64, 0);
        server.tick();
        assertEquals(3, p.getX());
        p.setPos(4.5, 64, 0);
        server.tick();
        assertEquals(0, p.getX());
        // Mobs cannot target a held player; the same call works once the intro is complete.
        Zombie z = EntityType.ZOMBIE.create(server.m_129783_());
        z.setTarget(p);
        assertNull(z.getTarget());

        // With the tier predefined and the cinematic and origins off, the gear picker is the only
        // screen, and Enter finishes the intro.
        mc.pressKey(KEY_ENTER);
        assertTrue(PlayerIntroData.isComplete(p));
        z.setTarget(p);
        assertSame(p, z.getTarget());
        server.leave(p);
        // Rejoining after completion shows no screen and does not hold the player.
        p = join();
        assertNull(mc.screen);
        assertFalse(p.isInvulnerable() || p.isNoGravity());

        Config.INTRO_ENABLED.set(false);
        assertFalse(server.join("Alex").isInvulnerable());
    }

    @Test
    void pickedChoicesAreAppliedOnTheServer() {
        writePack();
        start();
        record("mark", 1);
        record("origin", 4);
        ServerPlayer p = join();
        // Five Backspaces clear the account name "Steve" from the name box.
        for (int i = 0; i < 5; i++) mc.pressKey(KEY_BACKSPACE);
        "Aria".chars().forEach(c -> mc.typeChar((char) c));
        mc.pressKey(KEY_ENTER);
        mc.setKeyDown(KEY_SPACE, true);
        framesUntilScreen(200);
        for (int key : new int[] {KEY_DOWN, KEY_ENTER, KEY_ENTER, KEY_DOWN, KEY_ENTER}) mc.pressKey(key);

        assertEquals("test:hard", WorldDifficultyData.get(server).tierId());
        assertEquals(Difficulty.HARD, server.getDifficulty());
        assertTrue(server.isDifficultyLocked());
        // Both gamerules from hard.json are applied, the boolean and the integer.
        assertTrue(server.m_129900_().getBoolean(GameRules.RULE_KEEPINVENTORY));
        assertEquals(3, server.m_129900_().getInt(GameRules.RULE_SPAWN_RADIUS));
        assertTrue(p.m_6844_(EquipmentSlot.HEAD).m_150930_(Items.IRON_HELMET));
        // The helmet goes to its slot, so the 4 bread land in inventory slot 0.
        assertEquals(4, p.m_150109_().items.get(0).m_41613_());
        // The kit command runs before the origin command, both as the player. %layer%, %origin%
        // and %player% are filled in, with the player given as @s.
        assertEquals(List.of("Steve: mark kit", "Steve: origin choose origins:origin origins:elf @s"), ran);
        assertEquals("Aria", PlayerIntroData.getName(p));
        assertTrue(PlayerIntroData.isComplete(p));
        assertFalse(p.isInvulnerable() || p.isNoGravity());
        assertFalse(ClientIntro.isActive());
        assertNull(mc.screen);
    }

    @Test
    void aKitGivesSlottedItemsFirstAndNbtKeepsThePotion() {
        // The sword's "mainhand" slot is the selected hotbar slot, items[0], and it is filled
        // before the unslotted entries. Bread then takes slot 1 and the potion slot 2.
        write("data/test/introjourney_tiers/easy.json", "{}");
        write("data/test/introjourney_kits/tonic.json", """
                {"items": [{"item": "minecraft:bread", "count": 8}, {"item": "minecraft:iron_sword", "slot": "mainhand"},
                  {"item": "minecraft:potion", "contents": "minecraft:strong_healing",
                   "nbt": "{display:{Name:'{\\"text\\":\\"Tonic\\"}'}}"}]}""");
        start();
        ServerPlayer p = join();
        submit("test:easy", "test:tonic", "Bo", "");
        assertTrue(p.m_6844_(EquipmentSlot.MAINHAND).m_150930_(Items.IRON_SWORD));
        ItemStack potion = p.m_150109_().items.get(2);
        assertEquals("minecraft:strong_healing", potion.getTag().m_128461_("Potion"));
        assertEquals("Tonic", potion.m_41786_().getString());
    }

    @Test
    void badChoicesApplyNothingAndTheTierIsSetOnce() {
        writePack();
        start();
        record("mark", 1);
        record("origin", 4);
        ServerPlayer p = join();
        // The four cases are an unknown tier, a kit not allowed on easy, no origin while origins
        // are on, and two origins for the same layer.
        for (String[] bad : new String[][] {{"test:nope", "test:basic", ELF}, {"test:easy", "test:knight", ELF},
                {"test:hard", "test:knight", ""}, {"test:hard", "test:knight", ELF + ";" + HUMAN}}) {
            // Clearing the screen first shows that each refusal reopens the difficulty picker.
            mc.setScreen(null);
            submit(bad[0], bad[1], "Bo", bad[2]);
            assertTrue(mc.screen instanceof IntroScreens.DifficultyScreen, String.join(" ", bad));
        }
        assertFalse(WorldDifficultyData.get(server).isSet());
        assertFalse(server.isDifficultyLocked());
        assertTrue(p.m_150109_().items.get(0).m_41619_() && p.m_6844_(EquipmentSlot.HEAD).m_41619_());
        assertEquals(List.of(), ran);
        assertTrue(p.isInvulnerable() && !PlayerIntroData.isComplete(p));

        // With kit commands off, the knight's "mark kit" is skipped but the origin command still
        // runs.
        Config.ALLOW_KIT_COMMANDS.set(false);
        submit("test:hard", "test:knight", "Bo", HUMAN);
        assertEquals(List.of("Steve: origin choose origins:origin origins:human @s"), ran);
        assertTrue(p.m_6844_(EquipmentSlot.HEAD).m_150930_(Items.IRON_HELMET));

        // After a replay, a second submission asks for easy. The world tier stays hard, the second
        // helmet goes to inventory slot 1 because the head is occupied, and the new bread stacks
        // onto the first 4, giving 8.
        run(server.createCommandSourceStack(), "introjourney replay Steve");
        submit("test:easy", "test:knight", "", HUMAN);
        assertEquals("test:hard", WorldDifficultyData.get(server).tierId());
        assertEquals(Difficulty.HARD, server.getDifficulty());
        assertTrue(p.m_150109_().items.get(1).m_150930_(Items.IRON_HELMET));
        assertEquals(8, p.m_150109_().items.get(0).m_41613_());
        assertTrue(PlayerIntroData.isComplete(p));
    }

    @Test
    void anOperatorReplaysTheIntro() {
        Config.INTRO_ENABLED.set(false);
        start();
        ServerPlayer p = join();
        assertNull(mc.screen);
        p.setPermissionLevel(2);
        // With a leading slash and no target, replay applies to the player who runs it.
        run(p.m_20203_(), "/introjourney replay");
        assertTrue(mc.screen instanceof NameScreen);
        assertTrue(p.isInvulnerable());
    }

    @Test
    void commandsTargetAPlayerResetTheWorldAndNeedLevelTwo() {
        writePack();
        Config.PREDEFINED_TIER.set("test:hard");
        start();
        ServerPlayer p = join();
        Config.INTRO_ENABLED.set(false);
        ServerPlayer alex = server.join("Alex");
        PlayerIntroData.setComplete(alex);
        p.setPermissionLevel(1);
        // At level 1 both commands return 0 and change nothing.
        assertEquals(0, run(p.m_20203_(), "introjourney replay Alex"));
        assertEquals(0, run(p.m_20203_(), "introjourney resetworld"));
        assertTrue(WorldDifficultyData.get(server).isSet() && !alex.isInvulnerable());

        p.setPermissionLevel(2);
        run(p.m_20203_(), "introjourney replay Alex");
        assertTrue(alex.isInvulnerable());
        assertFalse(PlayerIntroData.isComplete(alex));
        // resetworld clears the tier and the difficulty lock, but a gamerule the tier set stays as
        // it is.
        run(p.m_20203_(), "introjourney resetworld");
        assertFalse(WorldDifficultyData.get(server).isSet());
        assertFalse(server.isDifficultyLocked());
        assertTrue(server.m_129900_().getBoolean(GameRules.RULE_KEEPINVENTORY));
    }
}

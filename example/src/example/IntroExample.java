/*
 * Runs one intro session from the player's side against the sample pack in example/pack and prints
 * what it produces. It loads the mod, starts a server, joins a player, then feeds key presses,
 * typed characters and clock advances to the client so it passes the name prompt, the cinematic
 * and each picker in turn. Once no screen is open, it reads back what the server applied: world
 * tier, vanilla difficulty and lock, worn armour, inventory, saved name and completion flag. Last,
 * it spawns a zombie and measures one hit to show the tier's effect on mobs.
 */
package example;

import com.ixletix.introjourney.IntroJourney;
import com.ixletix.introjourney.PlayerIntroData;
import com.ixletix.introjourney.WorldDifficultyData;

import java.nio.file.Path;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.Util;
import net.minecraft.client.Minecraft;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.fml.ModLoader;

/** Plays the game's part for one session on the stand-in game in stubs/, with the sample pack in example/pack. */
public final class IntroExample {
    /**
     * GLFW key codes, passed to pressKey and setKeyDown in place of real keyboard input.
     */
    private static final int KEY_SPACE = 32, KEY_DOWN = 264, KEY_ENTER = 257, KEY_BACKSPACE = 259;

    public static void main(String[] args) {
        ModLoader.load(IntroJourney.class);
        Minecraft mc = Minecraft.getInstance();
        mc.reset(List.of());
        MinecraftServer server = new MinecraftServer(List.of(Path.of("example/pack")));
        server.start();
        ServerPlayer player = server.join("Steve");

        System.out.println("== Name prompt: " + mc.screen.getClass().getSimpleName());
        // The box starts with the account name; clear it, then type (the '!' is refused by the name rules).
        for (int i = 0; i < "Steve".length(); i++) mc.pressKey(KEY_BACKSPACE);
        for (char c : "Aria Stone!".toCharArray()) mc.typeChar(c);
        // One frame is drawn after typing and before Enter submits the name.
        mc.frame();
        mc.pressKey(KEY_ENTER);

        System.out.println("== Cinematic, holding Space");
        mc.setKeyDown(KEY_SPACE, true);
        // The same subtitle stays on screen across many frames, so a LinkedHashSet keeps each line
        // once, in the order it first appeared.
        Set<String> shown = new LinkedHashSet<>();
        // The loop ends as soon as a screen opens, which is the first picker after the cinematic;
        // the 400-frame cap at 50 ms a frame bounds it at 20 seconds of clock.
        for (int frame = 0; frame < 400 && mc.screen == null; frame++) {
            Util.advanceClock(50);
            mc.frame();
            shown.addAll(mc.frameText());
        }
        mc.setKeyDown(KEY_SPACE, false);
        shown.forEach(line -> System.out.println("  " + line));

        // Each pass handles one picker: Down then Enter submits the second entry. The loop ends
        // once submitting leaves no screen open.
        while (mc.screen != null) {
            System.out.println("== Picker: " + mc.screen.getClass().getSimpleName());
            // The clock moves 2 seconds before the frame whose text is printed.
            Util.advanceClock(2000);
            mc.frame();
            mc.frameText().forEach(line -> System.out.println("  " + line));
            mc.pressKey(KEY_DOWN);
            mc.pressKey(KEY_ENTER);
        }

        System.out.println("== Applied on the server");
        // The tier id is read from the world's saved data, not from the player.
        System.out.println("  world tier: " + WorldDifficultyData.get(server).tierId());
        System.out.println("  vanilla difficulty: " + server.getDifficulty() + (server.isDifficultyLocked() ? " (locked)" : ""));
        // Only the four armour slots are checked, and an empty slot prints nothing.
        for (EquipmentSlot slot : List.of(EquipmentSlot.HEAD, EquipmentSlot.CHEST, EquipmentSlot.LEGS, EquipmentSlot.FEET)) {
            ItemStack worn = player.m_6844_(slot);
            if (!worn.m_41619_()) System.out.println("  armour " + slot.m_20751_() + ": " + worn.m_41786_().getString());
        }
        for (ItemStack stack : player.m_150109_().items) {
            if (!stack.m_41619_()) System.out.println("  inventory: " + stack.m_41613_() + " x " + stack.m_41786_().getString());
        }
        System.out.println("  saved name: " + PlayerIntroData.getName(player));
        System.out.println("  intro complete: " + PlayerIntroData.isComplete(player));

        Zombie zombie = EntityType.ZOMBIE.create(server.m_129783_());
        server.m_129783_().addFreshEntity(zombie);
        // The hit's damage is the health before the hit minus the health after it.
        float before = player.getHealth();
        zombie.doHurtTarget(player);
        System.out.println("== A zombie of this tier: max health " + zombie.m_21233_()
                + ", one hit takes " + (before - player.getHealth()) + " health");
    }

    private IntroExample() {}
}

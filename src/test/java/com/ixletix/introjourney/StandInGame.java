package com.ixletix.introjourney;

import com.ixletix.introjourney.client.ClientIntro;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.Util;
import net.minecraft.client.Minecraft;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.ModLoader;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

/** Loads the mod once, as the game does, and gives each test a fresh server on its own datapack and a fresh client. */
public abstract class StandInGame {
    public static final int KEY_SPACE = 32, KEY_ENTER = 257, KEY_BACKSPACE = 259, KEY_DOWN = 264, KEY_UP = 265;

    static {
        ModLoader.load(IntroJourney.class);
    }

    @TempDir
    protected Path pack;
    protected MinecraftServer server;
    protected final Minecraft mc = Minecraft.getInstance();

    @BeforeEach
    void resetSettings() {
        Config.SPEC.reset();
        ClientConfig.SPEC.reset();
        ModList.reset();
    }

    @AfterEach
    void leaveAll() {
        if (server != null) server.players().forEach(server::leave);
        mc.setKeyDown(KEY_SPACE, false);
    }

    /** Writes {@code pack/<path>}, e.g. "data/test/introjourney_tiers/easy.json" or "assets/...". */
    protected Path write(String path, String text) {
        try {
            Path file = pack.resolve(path);
            Files.createDirectories(file.getParent());
            return Files.writeString(file, text);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Starts a client on the test's pack as a resource pack, and a server on it as a datapack. */
    protected MinecraftServer start() {
        mc.reset(List.of(pack));
        server = new MinecraftServer(List.of(pack));
        server.start();
        return server;
    }

    protected ServerPlayer join() {
        return server.join("Steve");
    }

    /** Draws up to n frames, one game tick (50 ms) apart, stopping once a screen is open. */
    protected void framesUntilScreen(int n) {
        for (int i = 0; i < n && mc.screen == null; i++) {
            Util.advanceClock(50);
            mc.frame();
        }
    }

    /** Draws frames 100 ms apart until the client's intro has ended (at most 200); every string drawn meanwhile. */
    protected Set<String> framesUntilIntroEnds() {
        Set<String> shown = new HashSet<>();
        for (int i = 0; i < 200 && ClientIntro.isActive(); i++) {
            Util.advanceClock(100);
            mc.frame();
            shown.addAll(mc.frameText());
        }
        return shown;
    }

    /** The text on screen once every picker fade and scroll has settled (frames 100 ms apart). */
    protected List<String> settledText() {
        for (int i = 0; i < 12; i++) {
            Util.advanceClock(100);
            mc.frame();
        }
        return mc.frameText();
    }
}

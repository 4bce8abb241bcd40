package com.ixletix.introjourney;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;

/** Per-player completion flag. Stored under the persisted tag, so it survives death. */
public final class PlayerIntroData {

    private static final String KEY = "introjourney_complete";
    /** Where the chosen display name lives. */
    private static final String NAME_KEY = "introjourney_name";

    public static boolean isComplete(ServerPlayer player) {
        // A missing PlayerPersisted tag or a missing key reads as false, so a new player counts as
        // not complete.
        return player.getPersistentData().m_128469_("PlayerPersisted").m_128471_(KEY);
    }

    public static void setComplete(ServerPlayer player) {
        CompoundTag root = player.getPersistentData();
        CompoundTag persisted = root.m_128469_("PlayerPersisted");
        persisted.m_128379_(KEY, true);
        // The nested tag is put back because, when PlayerPersisted did not exist yet, the read
        // returns a detached empty tag. Without this, the flag would be lost.
        root.m_128365_("PlayerPersisted", persisted);
    }

    public static void setName(ServerPlayer player, String name) {
        CompoundTag root = player.getPersistentData();
        CompoundTag persisted = root.m_128469_("PlayerPersisted");
        persisted.m_128359_(NAME_KEY, name);
        root.m_128365_("PlayerPersisted", persisted);
    }

    /** The chosen name, or "" if none was saved. */
    public static String getName(ServerPlayer player) {
        return player.getPersistentData().m_128469_("PlayerPersisted").m_128461_(NAME_KEY);
    }

    /** Removes the completion flag so the intro can run again; the saved name is kept. */
    public static void clear(ServerPlayer player) {
        CompoundTag root = player.getPersistentData();
        CompoundTag persisted = root.m_128469_("PlayerPersisted");
        persisted.m_128473_(KEY);
        root.m_128365_("PlayerPersisted", persisted);
    }

    private PlayerIntroData() {}
}

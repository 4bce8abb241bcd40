// Stand-in for LocalPlayer (Minecraft 1.20.1): not the real code.
package net.minecraft.client.player;

import com.mojang.authlib.GameProfile;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.world.entity.player.Player;

public class LocalPlayer extends Player {
    /** The movement input of the last client tick, after MovementInputUpdateEvent. */
    public Input input = new Input();

    public LocalPlayer(ClientLevel level, GameProfile profile) { super(level, profile); }
}

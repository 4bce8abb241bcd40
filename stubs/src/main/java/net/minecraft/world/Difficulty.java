// Stand-in for Difficulty (Minecraft 1.20.1): not the real code.
package net.minecraft.world;

public enum Difficulty {
    PEACEFUL, EASY, NORMAL, HARD
}

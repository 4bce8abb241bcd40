// Stand-in for Enemy (Minecraft 1.20.1): not the real code.
package net.minecraft.world.entity.monster;

/** Marks hostile mobs. */
public interface Enemy {}

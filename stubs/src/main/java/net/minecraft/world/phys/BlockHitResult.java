// Stand-in for BlockHitResult (Minecraft 1.20.1): not the real code.
package net.minecraft.world.phys;

public class BlockHitResult extends HitResult {
    public BlockHitResult(Type type, Vec3 location) { super(type, location); }
}

// Stand-in for Level (Minecraft 1.20.1): not the real code.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;

/** A world of air with the unit blocks a run makes solid, and the entities added to it. */
public class Level {
    /** Both names of isClientSide; they always hold the same value. */
    public final boolean isClientSide, f_46443_;
    private final List<Entity> entities = new ArrayList<>();
    private final Set<List<Integer>> solid = new HashSet<>();

    /** A client level. */
    protected Level() { this(true); }

    protected Level(boolean clientSide) { isClientSide = clientSide; f_46443_ = clientSide; }

    /** getServer: null on the client. */
    public MinecraftServer m_7654_() { return null; }

    /** Posts EntityJoinLevelEvent; a cancel keeps the entity out. */
    public boolean addFreshEntity(Entity e) {
        if (MinecraftForge.EVENT_BUS.post(new EntityJoinLevelEvent(e, this))) return false;
        entities.add(e);
        return true;
    }

    /** Host: the entities in this level (mutable). */
    public List<Entity> entities() { return entities; }

    /** Host: make the unit block at x, y, z solid. */
    public void setSolid(int x, int y, int z) { solid.add(List.of(x, y, z)); }

    private boolean isSolid(int x, int y, int z) { return solid.contains(List.of(x, y, z)); }

    /** False when the box overlaps a solid block (touching a face does not count). */
    public boolean noCollision(AABB box) {
        for (int x = (int) Math.floor(box.minX); x < Math.ceil(box.maxX); x++)
            for (int y = (int) Math.floor(box.minY); y < Math.ceil(box.maxY); y++)
                for (int z = (int) Math.floor(box.minZ); z < Math.ceil(box.maxZ); z++)
                    if (isSolid(x, y, z)) return false;
        return true;
    }

    /** The first point of the segment (stepped at most 0.1 apart) inside a solid block, else a MISS at its end. */
    public BlockHitResult clip(ClipContext c) {
        Vec3 from = c.getFrom(), to = c.getTo();
        int steps = Math.max(1, (int) Math.ceil(from.distanceTo(to) / 0.1));
        for (int i = 0; i <= steps; i++) {
            Vec3 p = from.lerp(to, i / (double) steps);
            if (isSolid((int) Math.floor(p.x), (int) Math.floor(p.y), (int) Math.floor(p.z)))
                return new BlockHitResult(HitResult.Type.BLOCK, p);
        }
        return new BlockHitResult(HitResult.Type.MISS, to);
    }
}

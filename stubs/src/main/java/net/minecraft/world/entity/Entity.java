// Stand-in for Entity (Minecraft 1.20.1): not the real code.
package net.minecraft.world.entity;

import java.util.UUID;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/**
 * Concrete here; Minecraft's Entity is abstract.
 */
public class Entity {
    private final EntityType<?> type;
    private final Level level;
    private final SynchedEntityData entityData = new SynchedEntityData();
    private final CompoundTag persistentData = new CompoundTag();
    protected UUID uuid = UUID.randomUUID();
    private double x, y, z;
    public double xo, yo, zo;
    private float yRot, xRot;
    public float yRotO, xRotO;
    private Vec3 deltaMovement = Vec3.f_82478_;
    private boolean invulnerable, noGravity, invisible;
    private Component customName;

    public Entity(EntityType<?> type, Level level) { this.type = type; this.level = level; }

    /** getType */
    public EntityType<?> m_6095_() { return type; }
    /** level */
    public Level m_9236_() { return level; }
    /** getServer */
    public MinecraftServer m_20194_() { return level == null ? null : level.m_7654_(); }
    /** getEntityData */
    public SynchedEntityData m_20088_() { return entityData; }
    /** Forge: data kept with the entity. */
    public CompoundTag getPersistentData() { return persistentData; }

    /** getUUID */
    public UUID m_20148_() { return uuid; }

    public Vec3 position() { return new Vec3(x, y, z); }
    /** position */
    public Vec3 m_20182_() { return position(); }
    public double getX() { return x; }
    public double getY() { return y; }
    public double getZ() { return z; }
    /**
     * Stores the coordinates only; Minecraft's setPos also moves the bounding box and block
     * position.
     */
    public void setPos(double x, double y, double z) { this.x = x; this.y = y; this.z = z; }
    /** setPos(Vec3) */
    public void m_146884_(Vec3 p) { setPos(p.x, p.y, p.z); }
    /**
     * Fixed per type here; Minecraft's eye height follows the current pose, such as crouching.
     */
    public float getEyeHeight() { return type.getEyeHeight(); }

    public float getYRot() { return yRot; }
    public float getXRot() { return xRot; }
    /** getYRot */
    public float m_146908_() { return yRot; }
    /** getXRot */
    public float m_146909_() { return xRot; }
    /**
     * Both setters take any value; Minecraft discards a non-finite rotation.
     */
    public void setYRot(float yRot) { this.yRot = yRot; }
    public void setXRot(float xRot) { this.xRot = xRot; }

    public Vec3 getDeltaMovement() { return deltaMovement; }
    /** setDeltaMovement */
    public void m_20256_(Vec3 motion) { deltaMovement = motion; }

    public boolean isInvulnerable() { return invulnerable; }
    /** setInvulnerable */
    public void m_20331_(boolean v) { invulnerable = v; }

    public boolean isNoGravity() { return noGravity; }
    public void setNoGravity(boolean v) { noGravity = v; }
    /** setNoGravity */
    public void m_20242_(boolean v) { setNoGravity(v); }

    /**
     * Sets a field nothing reads; Minecraft sets a synched invisible flag.
     */
    public void setInvisible(boolean v) { invisible = v; }

    public Component getCustomName() { return customName; }
    public void setCustomName(Component name) { customName = name; }
    /** setCustomName */
    public void m_6593_(Component name) { setCustomName(name); }

    /** The name commands know this entity by (players: their profile name). */
    public String getScoreboardName() { return uuid.toString(); }

    protected int getPermissionLevel() { return 0; }

    /** createCommandSourceStack: runs as this entity, with its permission level. */
    public CommandSourceStack m_20203_() {
        return new CommandSourceStack(m_20194_(), this, getScoreboardName(), getPermissionLevel(), false);
    }

    @Override public String toString() {
        return getClass().getSimpleName() + "['" + getScoreboardName() + "' at " + position() + "]";
    }
}

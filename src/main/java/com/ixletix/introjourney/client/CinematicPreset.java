package com.ixletix.introjourney.client;

import java.util.List;

import net.minecraft.world.phys.Vec3;

/**
 * One opening camera path: keyframes in path-local space (yaw 0 looks toward +Z, the player's feet at the origin)
 * that sample() interpolates, its timings in ticks, and the subtitle lines.
 */
public record CinematicPreset(int totalTicks, int fadeInTicks, int playerVisibleFrom,
                              List<Keyframe> keyframes, List<Line> lines) {

    /** Used when the configured preset is not loaded: a short plain glide in from behind and above the player. */
    public static final CinematicPreset FALLBACK = new CinematicPreset(80, 20, 0, List.of(
            new Keyframe(0, new Vec3(0.0, 4.0, -6.0), 0f, 20f),
            new Keyframe(80, new Vec3(0.0, 2.2, -3.0), 0f, 10f)), List.of());

    public record Keyframe(int tick, Vec3 offset, float yaw, float pitch) {}

    /** A camera pose: offset in path-local space, yaw added to the player's yaw, and pitch. */
    public record Pose(Vec3 offset, float yaw, float pitch) {}

    /** A subtitle: a translation key that gets the player's name, shown from start to end (ticks). */
    public record Line(int start, int end, String text) {}

    /** The pose at a time, clamped to 0..totalTicks, interpolated linearly between the keyframes around it. */
    public Pose sample(float ticks) {
        float t = Math.max(0f, Math.min(ticks, totalTicks));
        Keyframe a = keyframes.get(0);
        for (Keyframe b : keyframes) {
            if (b.tick() >= t) {
                float f = b.tick() == a.tick() ? 1f : (t - a.tick()) / (b.tick() - a.tick());
                return new Pose(a.offset().add(b.offset().subtract(a.offset()).scale(f)),
                        a.yaw() + (b.yaw() - a.yaw()) * f, a.pitch() + (b.pitch() - a.pitch()) * f);
            }
            a = b;
        }
        return new Pose(a.offset(), a.yaw(), a.pitch());
    }
}

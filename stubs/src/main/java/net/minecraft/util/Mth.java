// Stand-in for Minecraft's Mth (Minecraft 1.20.1): not the real code.
package net.minecraft.util;

public class Mth {
    public static final float DEG_TO_RAD = (float) (Math.PI / 180.0);

    public static int clamp(int v, int min, int max) { return v < min ? min : Math.min(v, max); }
    public static float clamp(float v, float min, float max) { return v < min ? min : Math.min(v, max); }
    public static double clamp(double v, double min, double max) { return v < min ? min : Math.min(v, max); }

    public static float m_14036_(float v, float min, float max) { return clamp(v, min, max); }
    public static int m_14045_(int v, int min, int max) { return clamp(v, min, max); }
}

// Stand-in for Minecraft's Util (Minecraft 1.20.1): not the real code.
package net.minecraft;

public class Util {
    private static long offsetNanos;

    public static long getNanos() { return System.nanoTime() + offsetNanos; }

    public static long getMillis() { return getNanos() / 1_000_000L; }

    public static long m_137550_() { return getMillis(); }

    /** Host: move the clock forward instead of waiting. */
    public static void advanceClock(long millis) { offsetNanos += millis * 1_000_000L; }
}

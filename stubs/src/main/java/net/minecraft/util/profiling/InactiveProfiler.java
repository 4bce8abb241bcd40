// Stand-in for Minecraft's InactiveProfiler (Minecraft 1.20.1): not the real code.
package net.minecraft.util.profiling;

public class InactiveProfiler implements ProfilerFiller {
    public static final InactiveProfiler INSTANCE = new InactiveProfiler();

    private InactiveProfiler() {}
}

// Stand-in for Minecraft's ProfilerFiller (Minecraft 1.20.1): not the real code.
package net.minecraft.util.profiling;

public interface ProfilerFiller {
    default void push(String name) {}

    default void pop() {}
}

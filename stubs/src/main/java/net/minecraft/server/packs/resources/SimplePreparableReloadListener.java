// Stand-in for Minecraft's SimplePreparableReloadListener (Minecraft 1.20.1): not the real code.
package net.minecraft.server.packs.resources;

import net.minecraft.util.profiling.InactiveProfiler;
import net.minecraft.util.profiling.ProfilerFiller;

public abstract class SimplePreparableReloadListener<T> implements PreparableReloadListener {
    @Override
    public void reload(ResourceManager rm) {
        // Prepare and apply run back to back on this thread. Minecraft runs prepare on a
        // background executor.
        m_5787_(m_5944_(rm, InactiveProfiler.INSTANCE), rm, InactiveProfiler.INSTANCE);
    }

    /** prepare */
    protected abstract T m_5944_(ResourceManager rm, ProfilerFiller profiler);

    /** apply */
    protected abstract void m_5787_(T prepared, ResourceManager rm, ProfilerFiller profiler);
}

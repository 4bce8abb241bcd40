// Stand-in for Forge's FMLCommonSetupEvent (Forge 47): not the real code.
package net.minecraftforge.fml.event.lifecycle;

import net.minecraftforge.eventbus.api.Event;

public class FMLCommonSetupEvent extends Event {
    /** Single-threaded stand-in: the work runs at once. */
    public void enqueueWork(Runnable work) {
        work.run();
    }
}

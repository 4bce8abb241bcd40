// Stand-in for Forge's eventbus IEventBus (Forge 47): not the real code.
package net.minecraftforge.eventbus.api;

import java.util.function.Consumer;

public interface IEventBus {
    /** An object: its non-static @SubscribeEvent methods; a Class: its static ones. */
    void register(Object target);

    <T extends Event> void addListener(Consumer<T> consumer);

    /** @return true when the event was cancelled */
    boolean post(Event event);
}

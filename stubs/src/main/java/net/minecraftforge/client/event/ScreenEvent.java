// Stand-in for ScreenEvent (Forge 47): not the real code.
package net.minecraftforge.client.event;

import net.minecraft.client.gui.screens.Screen;
import net.minecraftforge.eventbus.api.Cancelable;
import net.minecraftforge.eventbus.api.Event;

public abstract class ScreenEvent extends Event {
    private final Screen screen;

    protected ScreenEvent(Screen screen) { this.screen = screen; }

    public Screen getScreen() { return screen; }

    /** Posted before a screen opens; cancelling keeps the current one. */
    @Cancelable
    public static class Opening extends ScreenEvent {
        private final Screen newScreen;

        public Opening(Screen currentScreen, Screen newScreen) { super(currentScreen); this.newScreen = newScreen; }

        public Screen getCurrentScreen() { return getScreen(); }

        public Screen getNewScreen() { return newScreen; }
    }
}

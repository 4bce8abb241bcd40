// Stand-in for RegisterClientReloadListenersEvent (Forge 47; mod bus): not the real code.
package net.minecraftforge.client.event;

import net.minecraft.client.Minecraft;
import net.minecraft.server.packs.resources.PreparableReloadListener;
import net.minecraftforge.eventbus.api.Event;

public class RegisterClientReloadListenersEvent extends Event {
    public void registerReloadListener(PreparableReloadListener listener) { Minecraft.getInstance().reloadListeners().add(listener); }
}

// Stand-in for RegisterGuiOverlaysEvent (Forge 47; mod bus): not the real code.
package net.minecraftforge.client.event;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.client.gui.overlay.GuiOverlayManager;
import net.minecraftforge.client.gui.overlay.IGuiOverlay;
import net.minecraftforge.client.gui.overlay.NamedGuiOverlay;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.fml.ModLoadingContext;

public class RegisterGuiOverlaysEvent extends Event {
    /** Above every other overlay; the id is namespaced by the active mod. */
    public void registerAboveAll(String id, IGuiOverlay overlay) { GuiOverlayManager.register(true, named(id, overlay)); }

    /** Below every other overlay. */
    public void registerBelowAll(String id, IGuiOverlay overlay) { GuiOverlayManager.register(false, named(id, overlay)); }

    private static NamedGuiOverlay named(String id, IGuiOverlay overlay) {
        return new NamedGuiOverlay(new ResourceLocation(ModLoadingContext.get().getActiveNamespace(), id), overlay);
    }
}

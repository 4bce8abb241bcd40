// Stand-in for GuiOverlayManager (Forge 47): not the real code.
package net.minecraftforge.client.gui.overlay;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.resources.ResourceLocation;

public final class GuiOverlayManager {
    private static final List<NamedGuiOverlay> BELOW = new ArrayList<>(), ABOVE = new ArrayList<>();

    /** Host: adds a registered overlay above or below all; an id may be registered once. */
    public static void register(boolean above, NamedGuiOverlay overlay) {
        if (findOverlay(overlay.id()) != null) throw new IllegalStateException("Duplicate overlay " + overlay.id());
        if (above) ABOVE.add(overlay); else BELOW.add(0, overlay);
    }

    /** Every overlay in draw order: those below all, the vanilla ones, those above all. */
    public static List<NamedGuiOverlay> getOverlays() {
        List<NamedGuiOverlay> all = new ArrayList<>(BELOW);
        for (VanillaGuiOverlay v : VanillaGuiOverlay.values()) all.add(v.type());
        all.addAll(ABOVE);
        return all;
    }

    public static NamedGuiOverlay findOverlay(ResourceLocation id) {
        for (NamedGuiOverlay o : getOverlays()) if (o.id().equals(id)) return o;
        return null;
    }

    private GuiOverlayManager() {}
}

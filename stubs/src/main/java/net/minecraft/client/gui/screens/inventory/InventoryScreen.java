// Stand-in for InventoryScreen (Minecraft 1.20.1; only its entity portrait): not the real code.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.client.event.RenderNameTagEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.Event;

public final class InventoryScreen {
    /** Draws the entity (recorded on g) and its name tag: players other than the camera and custom-named entities
     *  show one unless RenderNameTagEvent denies it; ALLOW forces it. */
    public static void m_274545_(GuiGraphics g, int x, int y, int scale, float mouseX, float mouseY, LivingEntity entity) {
        g.entities().add(entity);
        Component name = entity instanceof Player p ? Component.m_237113_(p.getGameProfile().getName()) : entity.getCustomName();
        RenderNameTagEvent e = new RenderNameTagEvent(entity, name == null ? Component.m_237119_() : name);
        MinecraftForge.EVENT_BUS.post(e);
        boolean show = entity.getCustomName() != null
                || (entity instanceof Player && entity != Minecraft.getInstance().getCameraEntity());
        if (e.getResult() == Event.Result.ALLOW || (e.getResult() == Event.Result.DEFAULT && show))
            g.draw(Minecraft.getInstance().font, e.getContent().getString(), x - Minecraft.getInstance().font.width(e.getContent().getString()) / 2, y - scale * 2 - 12);
    }

    private InventoryScreen() {}
}

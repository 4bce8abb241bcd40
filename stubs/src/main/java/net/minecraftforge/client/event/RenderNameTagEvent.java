// Stand-in for RenderNameTagEvent (Forge 47; uses the event Result): not the real code.
package net.minecraftforge.client.event;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.eventbus.api.Event;

public class RenderNameTagEvent extends Event {
    private final Entity entity;
    private final Component content;

    public RenderNameTagEvent(Entity entity, Component content) { this.entity = entity; this.content = content; }

    public Entity getEntity() { return entity; }

    public Component getContent() { return content; }
}

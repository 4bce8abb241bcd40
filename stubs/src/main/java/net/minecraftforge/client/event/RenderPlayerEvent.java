// Stand-in for RenderPlayerEvent (Forge 47): not the real code.
package net.minecraftforge.client.event;

import net.minecraft.world.entity.player.Player;
import net.minecraftforge.eventbus.api.Cancelable;
import net.minecraftforge.eventbus.api.Event;

public abstract class RenderPlayerEvent extends Event {
    /**
     * Only the player is held, not Forge's renderer, pose stack or light.
     */
    private final Player player;

    protected RenderPlayerEvent(Player player) { this.player = player; }

    public Player getEntity() { return player; }

    @Cancelable
    public static class Pre extends RenderPlayerEvent {
        public Pre(Player player) { super(player); }
    }
}

// Stand-in for TickEvent (Forge 47): not the real code.
package net.minecraftforge.event;

import net.minecraft.world.entity.player.Player;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.fml.LogicalSide;

public class TickEvent extends Event {
    public enum Phase { START, END }

    public final LogicalSide side;
    public final Phase phase;

    public TickEvent(LogicalSide side, Phase phase) { this.side = side; this.phase = phase; }

    public static class PlayerTickEvent extends TickEvent {
        public final Player player;

        /**
         * The side is taken as given, while Forge derives it from whether the player is a server
         * player.
         */
        public PlayerTickEvent(Phase phase, LogicalSide side, Player player) { super(side, phase); this.player = player; }
    }

    public static class RenderTickEvent extends TickEvent {
        public final float renderTickTime;

        public RenderTickEvent(Phase phase, float renderTickTime) { super(LogicalSide.CLIENT, phase); this.renderTickTime = renderTickTime; }
    }
}

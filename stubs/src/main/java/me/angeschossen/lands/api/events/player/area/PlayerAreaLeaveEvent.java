// Stand-in for Lands' API, written for this project's tests/console.
package me.angeschossen.lands.api.events.player.area;

import java.util.Objects;
import java.util.UUID;

import me.angeschossen.lands.api.player.LandPlayer;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

/** Fired when a player leaves a Lands area. */
public class PlayerAreaLeaveEvent extends Event {

    private static final HandlerList HANDLERS = new HandlerList();

    private final LandPlayer landPlayer;

    public PlayerAreaLeaveEvent(Player player) {
        Objects.requireNonNull(player, "player");
        // This LandPlayer answers only getPlayer and getUID, unlike Lands' own, which offers much
        // more.
        this.landPlayer = new LandPlayer() {
            @Override
            public Player getPlayer() {
                return player;
            }

            @Override
            public UUID getUID() {
                return player.getUniqueId();
            }
        };
    }

    public LandPlayer getLandPlayer() {
        return landPlayer;
    }

    @Override
    public HandlerList getHandlers() {
        return HANDLERS;
    }

    public static HandlerList getHandlerList() {
        return HANDLERS;
    }
}

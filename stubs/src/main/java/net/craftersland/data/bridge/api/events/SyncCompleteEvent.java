// Stand-in for MySQLPlayerDataBridge's API, written for this project's tests/console.
package net.craftersland.data.bridge.api.events;

import java.util.Objects;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

/** Fired when the data bridge has finished loading a player's synced data. */
public class SyncCompleteEvent extends Event {

    private static final HandlerList HANDLERS = new HandlerList();

    private final Player player;

    public SyncCompleteEvent(Player player) {
        this.player = Objects.requireNonNull(player, "player");
    }

    public Player getPlayer() {
        return player;
    }

    @Override
    public HandlerList getHandlers() {
        return HANDLERS;
    }

    public static HandlerList getHandlerList() {
        return HANDLERS;
    }
}

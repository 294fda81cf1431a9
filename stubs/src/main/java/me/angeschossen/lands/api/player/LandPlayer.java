// Stand-in for Lands' API, written for this project's tests/console.
package me.angeschossen.lands.api.player;

import java.util.UUID;

import org.bukkit.entity.Player;

/** Lands' wrapper around an online player. */
public interface LandPlayer {

    Player getPlayer();

    UUID getUID();
}

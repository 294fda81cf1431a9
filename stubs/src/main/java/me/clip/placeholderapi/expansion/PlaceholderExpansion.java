// Stand-in for PlaceholderAPI's API, written for this project's tests/console.
package me.clip.placeholderapi.expansion;

import me.clip.placeholderapi.PlaceholderAPI;

import org.bukkit.OfflinePlayer;
import org.bukkit.entity.Player;

/**
 * Base of an expansion answering %identifier_params%. Subclasses override onRequest or
 * onPlaceholderRequest; returning null means "unknown placeholder".
 */
public abstract class PlaceholderExpansion {

    public abstract String getIdentifier();

    public abstract String getAuthor();

    public abstract String getVersion();

    public boolean persist() {
        return false;
    }

    public boolean canRegister() {
        return true;
    }

    /** Called by PlaceholderAPI; by default hands the online player (or null) to onPlaceholderRequest. */
    public String onRequest(OfflinePlayer player, String params) {
        Player online = null;
        if (player instanceof Player) {
            online = (Player) player;
        } else if (player != null && player.isOnline()) {
            online = player.getPlayer();
        }
        return onPlaceholderRequest(online, params);
    }

    public String onPlaceholderRequest(Player player, String params) {
        return null;
    }

    public boolean register() {
        return PlaceholderAPI.registerExpansion(this);
    }

    public boolean unregister() {
        return PlaceholderAPI.unregisterExpansion(this);
    }

    public boolean isRegistered() {
        return PlaceholderAPI.isRegistered(getIdentifier());
    }
}

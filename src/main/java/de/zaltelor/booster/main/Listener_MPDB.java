/*
 * Refreshes a player's boosters once the data bridge reports that their sync is complete.
 */
package de.zaltelor.booster.main;

import net.craftersland.data.bridge.api.events.SyncCompleteEvent;

import org.bukkit.event.EventHandler;

public class Listener_MPDB implements org.bukkit.event.Listener {
    @EventHandler
    public static void syncComplete(SyncCompleteEvent e){
        Util.refresh(e.getPlayer());
    }
}

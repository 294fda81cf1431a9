/*
 * Refreshes a player's boosters 40 ticks after they leave a Lands area, on the main thread through
 * the scheduler, using the Bukkit player behind the Lands player.
 */
package de.zaltelor.booster.main;

import me.angeschossen.lands.api.events.player.area.PlayerAreaLeaveEvent;

import org.bukkit.Bukkit;
import org.bukkit.event.EventHandler;
import org.bukkit.scheduler.BukkitScheduler;

public class Listener_Lands implements org.bukkit.event.Listener {
    @EventHandler
    public void onLandLeaveEvent(PlayerAreaLeaveEvent e){
        BukkitScheduler scheduler = Bukkit.getScheduler();
        scheduler.scheduleSyncDelayedTask(Main.instance, new Runnable() {
            @Override
            public void run() {
                Util.refresh(e.getLandPlayer().getPlayer());
            }
        }, 40);
    }

}

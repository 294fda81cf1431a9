/*
 * Starts, at most once, a repeating main-thread task that refreshes every online player every
 * configured number of seconds (20 ticks per second).
 */
package de.zaltelor.booster.main;

import org.bukkit.Bukkit;

public class WorldGuardRefresh {

    private static boolean started = false;

    static public void refreshStart() {
        if (started) return;
        // A timer below 1 disables the task.
        if (Config.getWorldGuardTimer() < 1) return;

        started = true;

        Bukkit.getScheduler().scheduleSyncRepeatingTask(Main.instance, new Runnable() {
            @Override
            public void run() {
                Util.refresh();
            }
        },0,20L * Config.getWorldGuardTimer());
    }
}

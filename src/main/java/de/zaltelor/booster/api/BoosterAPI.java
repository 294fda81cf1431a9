package de.zaltelor.booster.api;

import de.zaltelor.booster.main.ActivateBoosters;
import de.zaltelor.booster.main.Config;
import de.zaltelor.booster.main.Main;
import de.zaltelor.booster.main.Messages;
import de.zaltelor.booster.main.Storage;
import de.zaltelor.booster.main.Util;
import de.zaltelor.booster.objects.Booster;
import de.zaltelor.booster.objects.BoosterType;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.entity.Player;

/**
 * Facade over the plugin's storage and booster state. Storage is keyed by the player's UUID
 * string; write calls also pass the current name.
 */
public class BoosterAPI {

    /**
     * Add a booster to a player
     *
     * @param player Player to add
     * @param count  Amout to add
     * @param type   Type to add
     */
    public void addBooster(OfflinePlayer player, int count, BoosterType type) {
        Storage.addBooster(player.getUniqueId().toString(), player.getName(), count, type);
    }

    /**
     * Get the amount of an Type
     *
     * @param player Player to get
     * @param type   Type to (amount) get
     * @return Amount of boosters of this type
     */
    public int getCount(OfflinePlayer player, BoosterType type) {
        return Storage.getBoosterCountbyUUID(player.getUniqueId().toString(), type);
    }

    /**
     * Remove an amount of a booster
     *
     * @param player Player to remove
     * @param count  Amount to remove
     * @param type   Type to remove
     */
    public void removeBooster(OfflinePlayer player, int count, BoosterType type) {
        // If the player holds fewer than count, the stored amount is zeroed instead of removed.
        if (getCount(player, type) < count)
            Storage.setBooster(player.getUniqueId().toString(), player.getName(), 0, type);
        else
            Storage.removeBooster(player.getUniqueId().toString(), count, type);
    }

    /**
     * Get the active steps of a booster type for ALL player
     *
     * @return Number of active steps
     */
    public int getStep(BoosterType type) {
        // The cast selects the String overload. A bare null would be ambiguous against the Player
        // overload and would not compile.
        return Main.getBooster((String) null, type).size();
    }

    /**
     * Get the active steps of a booster type for a PLAYER
     *
     * @param p Player
     * @return Number of active steps
     */
    public int getStep(Player p, BoosterType type) {
        return Main.getBooster(p, type).size();
    }

    /**
     * Reset the last bonus booster time stamp
     *
     * @param player Player to reset
     */
    public void resetBonusBooster(Player player) {
        Storage.resetBonusBoosterTime(player.getUniqueId().toString());
    }

    /**
     * Start a booster
     *
     * @param type Type to start
     */
    public void startBooster(BoosterType type) {
        // With no player given, the console sender is recorded as the executer.
        ActivateBoosters.aktivateBooster(Bukkit.getConsoleSender(), type);
    }

    /**
     * Start a booster
     *
     * @param type   Type to start
     * @param player Player
     */

    public void startBooster(BoosterType type, Player player) {
        ActivateBoosters.aktivateBooster(player, type);
    }

    /**
     * Start a booster
     *
     * @param type Type to start
     * @param step Step
     */
    public void startBooster(BoosterType type, int step) {
        ActivateBoosters.aktivateBooster(Bukkit.getConsoleSender(), type, step);
    }

    /**
     * Start a booster
     *
     * @param type   Type to start
     * @param player Player
     * @param step   Step
     */
    public void startBooster(BoosterType type, Player player, int step) {
        ActivateBoosters.aktivateBooster(player, type, step);
    }

    /**
     * Stop all boosters (including queue) after that was executet :
     * - Clear queue
     * - Send broadcast
     */
    public void stopBooster() {
        // A delay of 0 skips the grace period. Otherwise fall damage stays off for that many
        // seconds at 20 ticks each, e.g. 5 gives 100L ticks.
        if (0 != Config.getFlyFallDamageDelayTime()) {
            Main.setDisableFallDamage(true);
            Bukkit.getScheduler().scheduleSyncDelayedTask(Main.instance, new Runnable() {
                @Override
                public void run() {
                    Main.setDisableFallDamage(false);
                }
            }, 20L * Config.getFlyFallDamageDelayTime());
        }
        // Walking from the last index down keeps unvisited indices stable. A booster of several
        // steps leaves all its entries at once, so the next index is taken below the list's size.
        for (int i = Main.getBooster().size() - 1; i >= 0; i = Math.min(i, Main.getBooster().size()) - 1)
            Main.getBooster().get(i).stop(true); // Iterate from the end of the list

        // The queue is cleared only after every active booster has been stopped.
        Main.getQueue().clear();
        Util.broadcast(Messages.getMessage("Stopallbooster.Broadcast", null));
    }

    /**
     * Stop one specific booster type:
     * - Send broadcast
     */
    public void stopBooster(BoosterType type) {
        // The fall damage grace period applies only when the stopped type is FLY.
        if (0 != Config.getFlyFallDamageDelayTime() && type == Main.FLY) {
            Main.setDisableFallDamage(true);
            Bukkit.getScheduler().scheduleSyncDelayedTask(Main.instance, new Runnable() {
                @Override
                public void run() {
                    Main.setDisableFallDamage(false);
                }
            }, 20L * Config.getFlyFallDamageDelayTime());
        }
        // Same backward walk as above; only boosters of the given type are stopped.
        for (int i = Main.getBooster().size() - 1; i >= 0; i = Math.min(i, Main.getBooster().size()) - 1) {
            Booster b = Main.getBooster().get(i);
            if (b.getType() == type) {
                b.stop(true);
            }
        }
        // Matches are collected first, because removing inside the for-each over the queue could
        // throw ConcurrentModificationException.
        List<Booster> remove = new ArrayList<Booster>();
        for (Booster b : Main.getQueue())
            if (b.getType() == type)
                remove.add(b);

        for (Booster b : remove)
            Main.getQueue().remove(b);

        // The broadcast is sent even when no booster of this type was active or queued.
        Util.broadcast(Messages.getMessage("Stopbooster.Broadcast", null).replace("%type%", type.getKey()));
    }
}

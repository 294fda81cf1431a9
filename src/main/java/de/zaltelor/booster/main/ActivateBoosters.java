/*
 * Activates a booster type for a command sender once a chain of checks passes: the type is
 * enabled, the requested stage is in range, the type's cooldown has expired, the world is allowed
 * and, when configured, the sender has the per-stage permission. It then takes the needed boosters
 * from Storage unless the sender has the bypass permission, and logs the activation. Finally it
 * either starts the booster or places it in Main's queue. Types whose key is GLOBAL are ignored by
 * both entry points. The short overload only picks the stage and hands off to the full one.
 */
package de.zaltelor.booster.main;

import de.zaltelor.booster.enums.ListMode;
import de.zaltelor.booster.enums.Result;
import de.zaltelor.booster.objects.Booster;
import de.zaltelor.booster.objects.BoosterType;
import de.zaltelor.booster.objects.LogEintrag;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class ActivateBoosters {

    /**
     * Picks the requested stage. In queue mode it always asks for stage 1. Otherwise it asks for
     * one more than the number already running; for example, 2 running gives step 3.
     */
    public static void aktivateBooster(CommandSender player, BoosterType type) {
        if (type.getKey().equals("GLOBAL")) return;
        if (type.isEnabled() && type.getQueue()) {
            aktivateBooster(player, type, 1);
        } else {
            aktivateBooster(player, type, Main.getBooster(isPlayer(player, (player instanceof Player)), type).size() + 1);
        }
    }

    public static void aktivateBooster(CommandSender player, BoosterType type, int step) {
        if(type.getKey().equals("GLOBAL"))
            return;
        boolean enabled = type.isEnabled();
        boolean playerCommand = (player instanceof Player);
        if (!enabled) {
            Util.sendMessage(player, Util.replace(type.getDisabled(), isPlayer(player, playerCommand)));
            return;
        }

        // Counts the boosters of this type that are currently running for this player, or for a
        // null player when the sender is the console. The count drives the stage check, the number
        // of boosters to deduct and the queue decision.
        int akutellStarted = Main.getBooster(isPlayer(player, playerCommand), type).size();

        // Without a queue, a step that does not exceed the running count returns without any
        // message. For example, 2 running and step 2 stops here.
        if (!(akutellStarted < step) && !type.getQueue())
            return;

        // The cooldown is in seconds and is compared against the timestamp Main keeps for each
        // type. A cooldown of 0 disables the check.
        if (type.getCooldown() != 0) {
            Long since = Main.getCooldown().get(type);
            if (since != null) {
                long millis = System.currentTimeMillis() - since;
                if (millis < (type.getCooldown() * 1000)) {
                    // Converts the remaining milliseconds into hours, minutes and seconds. For
                    // example, a 3600 s cooldown with 1000 ms elapsed leaves 3599000 ms, which
                    // becomes 0 h 59 min 59 s.
                    millis = (type.getCooldown() * 1000) - millis;
                    long hours = TimeUnit.MILLISECONDS.toHours(millis);
                    millis -= TimeUnit.HOURS.toMillis(hours);
                    long minutes = TimeUnit.MILLISECONDS.toMinutes(millis);
                    millis -= TimeUnit.MINUTES.toMillis(minutes);
                    long seconds = TimeUnit.MILLISECONDS.toSeconds(millis);
                    Util.sendMessage(player, Util.replace(type.getCooldownmessage().replace("%hours%", String.valueOf(hours)).replace("%minutes%", String.valueOf(minutes)).replace("%seconds%", String.valueOf(seconds)), isPlayer(player, playerCommand)));
                    return;
                } else {
                    // The expired timestamp is dropped, so the next call skips the elapsed-time
                    // math.
                    Main.getCooldown().remove(type);
                }
            }
        }

        int maxStep = 0;
        // FLY allows only stage 1. Every other type allows as many steps as it has stages.
        if (type == Main.FLY) {
            maxStep = 1;
        } else {
            maxStep = type.getStages().size();
        }


        List<String> blacklist = type.getList();
        ListMode listMode = type.getListMode();

        if (!(step <= maxStep)) {
            Util.sendMessage(player, Messages.getMessage("Booster.MaxStep", isPlayer(player, playerCommand)).replace("%type%", type.getKey()));
            return;
        }

        if (playerCommand) {
            if (Util.isBlockedWorld(blacklist, listMode, ((Player) player).getWorld().getName())) {
                Util.sendMessage(player, Messages.getMessage("Booster.Wrong_World", isPlayer(player, true)).replace("%type%", type.getKey()));
                return;
            }
        }

        int toStart = 0;

        // In queue mode the whole step is charged. Otherwise only the increase over what is
        // running is charged; for example, 1 running and step 3 deducts 2.
        if (type.getQueue())
            toStart = step;
        else
            toStart = step - akutellStarted;

        if(Config.getPermissionPerStage()) {
            if(!player.hasPermission(type.getPermission() + "." + step)) {
                Util.sendMessage(player, Messages.getMessage("NoPermission", isPlayer(player, playerCommand)));
                return;
            }
        }

        Result rs;

        // Bypass holders skip the storage deduction entirely and count as successful.
        if (player.hasPermission("booster.bypass"))
            rs = Result.Successful;
        else
            rs = Storage.removeBooster(((Player) player).getUniqueId().toString(), toStart, type);

        if (rs == Result.Not_enough_booster) {
            Util.sendMessage(player, Messages.getMessage("Booster.Not_Enough", isPlayer(player, playerCommand)));
            return;
        }

        // Any result other than success or Not_enough_booster ends the call without a message.
        if (rs != Result.Successful)
            return;

        LogManager.add(new LogEintrag(getName(player, playerCommand), "", "ACTIVATE_" + type.getKey(), toStart));
        Booster booster;

        // The boolean passed to Booster is true only when nothing of this type is running yet.
        booster = new Booster(type, player, (akutellStarted == 0), toStart);

        if (type.getQueue() && akutellStarted != 0) {
            // With the bigger-first setting and a step above the running count, the first running
            // booster is rebuilt with its executer, steps and remaining time, then queued and
            // stopped. The new booster starts at once and a pause message is broadcast. In every
            // other case the new booster simply waits in the queue.
            if(akutellStarted < step && Config.getBiggerBoosterFirst()) {
                Booster oldb = Main.getBooster(isPlayer(player, playerCommand), type).get(0);
                Booster zb = new Booster(type, oldb.getExecuter(), false, oldb.getSteps(), oldb.remeaningTime);
                Main.getQueue().add(zb);
                oldb.stop(false);
                Util.broadcast(Messages.getMessage("Queue.Paused", isPlayer(player, playerCommand)));
                booster.startBooster();
            } else {
                Main.getQueue().add(booster);
                Util.sendMessage(player, Messages.getMessage("Queue.InQueue", isPlayer(player, playerCommand)));
            }
        } else {
            booster.startBooster();
        }
    }

    /**
     * Returns the sender as a Player, or null for the console. The result is used for message
     * placeholders and for looking up running boosters.
     */
    private static Player isPlayer(CommandSender sender, boolean playerCommand) {
        if (playerCommand)
            return (Player) sender;
        else
            return null;
    }

    /**
     * The console is logged under the configured ConsoleName message rather than a sender name.
     */
    private static String getName(CommandSender sender, boolean playerCommand) {
        if (playerCommand)
            return sender.getName();
        else
            return Messages.getMessage("ConsoleName", null);
    }

}

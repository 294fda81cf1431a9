/*
 * Supplies PlaceholderAPI text for the "booster" namespace by matching the requested parameter
 * against fixed strings in order and returning the first hit. Per-player counts come from Storage.
 * Bonus-booster times come from Storage after choosing the player's highest-priority bonus
 * booster. Step counts, queue counts and status come from Main, and remaining times come from
 * Util, formatted by createTimeS and createTimeM. Count and bonus branches run only for a non-null
 * player; the later branches pass the player through as given. Parameters nothing here matches are
 * offered to each registered add-on, and null results if none answers.
 */
package de.zaltelor.booster.main;

import de.zaltelor.booster.objects.BonusBooster;
import de.zaltelor.booster.objects.BoosterAddOn;

import me.clip.placeholderapi.expansion.PlaceholderExpansion;

import org.bukkit.entity.Player;

public class PAPI extends PlaceholderExpansion {

    @Override
    public String getIdentifier() {
        // Placeholders in this expansion are written as %booster_<params>%, and only the part
        // after the identifier arrives in onPlaceholderRequest.
        return "booster";
    }

    @Override
    public String getAuthor() {
        return "ExampleAuthor";
    }


    @Override
    public String getVersion() {
        // Reads the version from the plugin description of Main.instance, so that field must be
        // set before PlaceholderAPI queries the expansion.
        return Main.instance.getDescription().getVersion();
    }

    @Override
    public boolean canRegister() {
        return true;
    }

    @Override
    public boolean persist() {
        // Returning true keeps the expansion registered when PlaceholderAPI reloads, so it is not
        // dropped until the plugin unregisters it.
        return true;
    }

    @Override
    public String onPlaceholderRequest(Player p, String params) {
        // The stored-count and bonus placeholders depend on the player's UUID and permissions, so
        // a null player skips straight to the shared checks below.
        if(p != null) {
            if (params.equals("count_drop")) {
                // Holders of booster.bypass see the configured infinity text instead of a number;
                // the same rule repeats for each booster type below.
                if(p.hasPermission("booster.bypass")){
                    return Messages.getMessage("Booster.Infinity", p);
                }
                return String.valueOf(Storage.getBoosterCountbyUUID(p.getUniqueId().toString(), Main.DROP));
            }

            if (params.equals("count_fly")) {
                if(p.hasPermission("booster.bypass")){
                    return Messages.getMessage("Booster.Infinity", p);
                }
                return String.valueOf(Storage.getBoosterCountbyUUID(p.getUniqueId().toString(), Main.FLY));
            }

            if (params.equals("count_mob")) {
                if(p.hasPermission("booster.bypass")){
                    return Messages.getMessage("Booster.Infinity", p);
                }
                return String.valueOf(Storage.getBoosterCountbyUUID(p.getUniqueId().toString(), Main.MOB));
            }

            if (params.equals("count_xp")) {
                if(p.hasPermission("booster.bypass")){
                    return Messages.getMessage("Booster.Infinity", p);
                }
                return String.valueOf(Storage.getBoosterCountbyUUID(p.getUniqueId().toString(), Main.XP));
            }

            if (params.equals("count_break")) {
                if(p.hasPermission("booster.bypass")){
                    return Messages.getMessage("Booster.Infinity", p);
                }
                return String.valueOf(Storage.getBoosterCountbyUUID(p.getUniqueId().toString(), Main.BREAK));
            }

            // Stays null unless the parameter contains "bonus_", and the three bonus_remaining
            // checks further down are only reached after the lookup below has found a booster.
            BonusBooster bonusBooster = null;
            // Uses contains, not equals or startsWith, so any parameter with "bonus_" anywhere in
            // it, including one meant for an add-on, triggers this lookup and can end early with
            // the disabled message.
            if(params.contains("bonus_")) {
                if (BonusBoosterManager.bonusBoosterList.size() == 0) {
                    return Messages.getMessage("Bonusbooster.Disabled", p);
                }

                // Keeps the permitted booster with the highest priority; because the comparison is
                // strictly less-than, a tie keeps the one that appears first in the list.
                for (BonusBooster bb : BonusBoosterManager.bonusBoosterList) {
                    if(!p.hasPermission(bb.getPermission())) continue;
                    if (bonusBooster == null) {
                        bonusBooster = bb;
                    } else {
                        if (bonusBooster.getPriority() < bb.getPriority()) {
                            bonusBooster = bb;
                        }
                    }
                }

                if(bonusBooster == null){
                    return Messages.getMessage("Bonusbooster.Disabled", p);
                }
            }

            if (params.equals("bonus_remaining_min")) {
                // The stored bonus time is split as minutes: for 1570 the minute part is 1570 % 60
                // = 10.
                int remainingMinutes = (int) (Storage.getBonusBoosterTime(p, false, bonusBooster) % 60);
                return String.valueOf(remainingMinutes);
            }

            if (params.equals("bonus_remaining_hour")) {
                // Hours within the day: for 1570, 1570 / 60 = 26 and 26 % 24 = 2.
                int remainingHours = (int) ((Storage.getBonusBoosterTime(p, false, bonusBooster) / 60) % 24);
                return String.valueOf(remainingHours);
            }

            if (params.equals("bonus_remaining_days")) {
                // Whole days, with integer division equivalent to dividing by 1440: for 1570, 1570
                // / 24 = 65 and 65 / 60 = 1, so 1570 reads as 1 day, 2 hours, 10 minutes.
                int remainingdays = (int) ((Storage.getBonusBoosterTime(p, false, bonusBooster) / 24) / 60);
                return String.valueOf(remainingdays);
            }
        }

        // A step is the number of currently active boosters of that type, taken as the size of the
        // list Main.getBooster returns.
        if (params.equals("xp_step")) {
            return String.valueOf(Main.getBooster(p, Main.XP).size());
        }

        if (params.equals("xp_queue")) {
            return String.valueOf(Main.getQueueCount(Main.XP, p));
        }

        if (params.equals("xp_status")) {
            // Status is active whenever at least one booster of the type is running, and the
            // message is looked up without a player.
            if (Main.getBooster(p, Main.XP).size() != 0) {
                return Messages.getMessage("Placeholder.Active", null);
            } else {
                return Messages.getMessage("Placeholder.Disabled", null);
            }
        }

        if (params.equals("fly_step")) {
            return String.valueOf(Main.getBooster(p, Main.FLY).size());
        }

        if (params.equals("fly_queue")) {
            return String.valueOf(Main.getQueueCount(Main.FLY, p));
        }

        if (params.equals("fly_status")) {
            if (Main.getBooster(p, Main.FLY).size() != 0) {
                return Messages.getMessage("Placeholder.Active", null);
            } else {
                return Messages.getMessage("Placeholder.Disabled", null);
            }
        }

        if (params.equals("break_step")) {
            return String.valueOf(Main.getBooster(p, Main.BREAK).size());
        }

        if (params.equals("break_queue")) {
            return String.valueOf(Main.getQueueCount(Main.BREAK, p));
        }

        if (params.equals("break_status")) {
            if (Main.getBooster(p, Main.BREAK).size() != 0) {
                return Messages.getMessage("Placeholder.Active", null);
            } else {
                return Messages.getMessage("Placeholder.Disabled", null);
            }
        }

        if (params.equals("mob_step")) {
            return String.valueOf(Main.getBooster(p, Main.MOB).size());
        }

        if (params.equals("mob_queue")) {
            return String.valueOf(Main.getQueueCount(Main.MOB, p));
        }

        if (params.equals("mob_status")) {
            if (Main.getBooster(p, Main.MOB).size() != 0) {
                return Messages.getMessage("Placeholder.Active", null);
            } else {
                return Messages.getMessage("Placeholder.Disabled", null);
            }
        }

        if (params.equals("drop_step")) {
            return String.valueOf(Main.getBooster(p, Main.DROP).size());
        }

        if (params.equals("drop_queue")) {
            return String.valueOf(Main.getQueueCount(Main.DROP, p));
        }

        if (params.equals("drop_status")) {
            if (Main.getBooster(p, Main.DROP).size() != 0) {
                return Messages.getMessage("Placeholder.Active", null);
            } else {
                return Messages.getMessage("Placeholder.Disabled", null);
            }
        }

        // Global and step remaining times share the same two formatters: _s yields the seconds
        // part and _m the minutes part of the value Util returns.
        if (params.equals("xp_remainingtime_global_s")) {
            return createTimeS(Util.getRemeaningGlobalBoosterTime(p, Main.XP));
        }

        if (params.equals("xp_remainingtime_global_m")) {
            return createTimeM(Util.getRemeaningGlobalBoosterTime(p, Main.XP));
        }

        if (params.equals("fly_remainingtime_global_s")) {
            return createTimeS(Util.getRemeaningGlobalBoosterTime(p, Main.FLY));
        }

        if (params.equals("fly_remainingtime_global_m")) {
            return createTimeM(Util.getRemeaningGlobalBoosterTime(p, Main.FLY));
        }

        if (params.equals("break_remainingtime_global_s")) {
            return createTimeS(Util.getRemeaningGlobalBoosterTime(p, Main.BREAK));
        }

        if (params.equals("break_remainingtime_global_m")) {
            return createTimeM(Util.getRemeaningGlobalBoosterTime(p, Main.BREAK));
        }

        if (params.equals("mob_remainingtime_global_s")) {
            return createTimeS(Util.getRemeaningGlobalBoosterTime(p, Main.MOB));
        }

        if (params.equals("mob_remainingtime_global_m")) {
            return createTimeM(Util.getRemeaningGlobalBoosterTime(p, Main.MOB));
        }

        if (params.equals("drop_remainingtime_global_s")) {
            return createTimeS(Util.getRemeaningGlobalBoosterTime(p, Main.DROP));
        }

        if (params.equals("drop_remainingtime_global_m")) {
            return createTimeM(Util.getRemeaningGlobalBoosterTime(p, Main.DROP));
        }

        if (params.equals("xp_remainingtime_step_s")) {
            return createTimeS(Util.getRemeaningStepBoosterTime(p, Main.XP));
        }

        if (params.equals("xp_remainingtime_step_m")) {
            return createTimeM(Util.getRemeaningStepBoosterTime(p, Main.XP));
        }

        if (params.equals("fly_remainingtime_step_s")) {
            return createTimeS(Util.getRemeaningStepBoosterTime(p, Main.FLY));
        }

        if (params.equals("fly_remainingtime_step_m")) {
            return createTimeM(Util.getRemeaningStepBoosterTime(p, Main.FLY));
        }

        if (params.equals("break_remainingtime_step_s")) {
            return createTimeS(Util.getRemeaningStepBoosterTime(p, Main.BREAK));
        }

        if (params.equals("break_remainingtime_step_m")) {
            return createTimeM(Util.getRemeaningStepBoosterTime(p, Main.BREAK));
        }

        if (params.equals("mob_remainingtime_step_s")) {
            return createTimeS(Util.getRemeaningStepBoosterTime(p, Main.MOB));
        }

        if (params.equals("mob_remainingtime_step_m")) {
            return createTimeM(Util.getRemeaningStepBoosterTime(p, Main.MOB));
        }

        if (params.equals("drop_remainingtime_step_s")) {
            return createTimeS(Util.getRemeaningStepBoosterTime(p, Main.DROP));
        }

        if (params.equals("drop_remainingtime_step_m")) {
            return createTimeM(Util.getRemeaningStepBoosterTime(p, Main.DROP));
        }
        // The add-on manager may be absent; when present, add-ons are asked in list order and the
        // first non-null answer wins.
        if(Main.getAddOnManager() != null){
            for(BoosterAddOn addOn : Main.getAddOnManager().getAddons()){
                final String result = addOn.onPapi(p, params);
                if(result != null) return result;
            }
        }
        // Null is the result for a parameter that no branch or add-on recognised.
        return null;
    }


    /**
     * Takes a time in seconds and returns only the seconds within the current minute, padded to
     * two digits when the config asks. For example, 125 gives 5, shown as "05" with padding on.
     */
    public static String createTimeS(int time){
        final int count = time % 60;

        if(count < 10 && Config.isTwoDigitsS()) {
            return "0" + count;
        }
        return String.valueOf(count);
    }

    /**
     * Treats the value as seconds and divides by 60 without wrapping at an hour, so 125 gives 2
     * (or "02" with padding), while 3725 gives 62. The modulo only reduces inputs of 3,600,000 or
     * more.
     */
    public static String createTimeM(int time){
        final int count = (time % 3600000) / 60;

        if(count < 10 && Config.isTwoDigitsM()) {
            return "0" + count;
        }
        return String.valueOf(count);
    }
}

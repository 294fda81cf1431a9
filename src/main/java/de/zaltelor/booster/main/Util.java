/*
 * Builds player-facing text and keeps booster effects in line with each player's state. The
 * replace overloads turn raw config text into final messages: color codes, a prefix, per-type
 * active booster counts and stored booster counts, then add-on and PlaceholderAPI placeholders.
 * The list and count/price variants all delegate to the single-string form. The refresh family
 * re-applies fly permission and the haste effect from active boosters, world and WorldGuard rules,
 * and a per-player ignore list held in shared static state that toggleIgnore edits and isIgnoring
 * and refresh read. The rest covers payments, broadcast routing, remaining-time queries and
 * MiniMessage-aware sending.
 */
package de.zaltelor.booster.main;

import com.sk89q.worldedit.bukkit.BukkitAdapter;
import com.sk89q.worldedit.world.World;
import com.sk89q.worldguard.WorldGuard;
import com.sk89q.worldguard.protection.managers.RegionManager;
import com.sk89q.worldguard.protection.regions.ProtectedRegion;
import com.sk89q.worldguard.protection.regions.RegionContainer;

import de.zaltelor.booster.enums.ListMode;
import de.zaltelor.booster.objects.BoosterAddOn;
import de.zaltelor.booster.objects.BoosterType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.clip.placeholderapi.PlaceholderAPI;

import net.milkbowl.vault.economy.EconomyResponse;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class Util {

    public static String replace(String string, Player p) {
        // A null template yields an empty string instead of failing, so a missing config entry
        // shows up as blank text.
        if (string == null) return "";

        // Color codes are converted first, so an ampersand inside the prefix or any value
        // substituted later is left as is. The %status_*% values are the number of currently
        // active boosters of each type, not stored counts.
        String result =
                string.replace("&", "§")
                        .replace("%newline%","\n")
                        .replace("%prefix%",Messages.getPrefix())
                        .replace("%status_drop%", String.valueOf(Main.getBooster(p,Main.DROP).size()))
                        .replace("%status_break%", String.valueOf(Main.getBooster(p,Main.BREAK).size()))
                        .replace("%status_fly%", String.valueOf(Main.getBooster(p,Main.FLY).size()))
                        .replace("%status_mob%", String.valueOf(Main.getBooster(p,Main.MOB).size()))
                        .replace("%status_xp%", String.valueOf(Main.getBooster(p,Main.XP).size()));
        // With a player, %count_*% shows the stored booster count for that player's UUID, or the
        // infinity text for bypass holders; without a player every count shows the infinity text.
        if (p != null) {
            result = result.replace("%count_break%", getCount(p, Main.BREAK))
                    .replace("%count_drop%", getCount(p, Main.DROP))
                    .replace("%count_fly%", getCount(p, Main.FLY))
                    .replace("%count_mob%", getCount(p, Main.MOB))
                    .replace("%count_xp%", getCount(p, Main.XP));
        } else {
            result = result.replace("%count_break%", Messages.getInfinity())
                    .replace("%count_drop%", Messages.getInfinity())
                    .replace("%count_fly%", Messages.getInfinity())
                    .replace("%count_mob%", Messages.getInfinity())
                    .replace("%count_xp%", Messages.getInfinity());
        }

        // Add-ons run in manager order, each receiving the text already rewritten by the previous
        // one.
        if (Main.getAddOnManager() != null)  {
            for (BoosterAddOn addOn : Main.getAddOnManager().getAddons()) {
                result = addOn.onPlaceholder(result, p);
            }
        }

        // PlaceholderAPI runs last, so it only sees placeholders the plugin and its add-ons left
        // unresolved.
        if(Main.getPlacehodlerapi()) {
            return PlaceholderAPI.setPlaceholders(p, result);
        } else {
            return result;
        }
    }

    /**
     * Bypass holders see the configured infinity text instead of a number.
     */
    private static String getCount(Player p,BoosterType type) {
        if(p.hasPermission("booster.bypass")) {
            return Messages.getMessage("Booster.Infinity",null);
        } else {
            return String.valueOf(Storage.getBoosterCountbyUUID(p.getUniqueId().toString(), type));
        }
    }

    public static List<String> replace(List<String> string, Player p) {
        List<String> result = new ArrayList<>();
        for(String s : string) {
            result.add(replace(s, p));
        }
        return result;
    }

    /**
     * %count% and %price% are filled before the general pass, so their values also get color
     * conversion and further placeholder handling.
     */
    public static String replace(String string, String count, String price, Player p) {
        return replace(string.replace("%count%", count).replace("%price%",price), p);
    }

    /**
     * %type% is filled after the general pass, so the type text gets no color-code conversion and
     * is never seen by add-ons or PlaceholderAPI.
     */
    public static String replace(String string, String count, String price,Player p, String type) {
        return replace(string.replace("%count%", count).replace("%price%",price), p).replace("%type%",type);
    }

    public static List<String> replace(List<String> string, String count, String price, Player p) {
        List<String> result = new ArrayList<>();

        for(String s : string) {
            result.add(replace(s, count, price, p));
        }

        return result;
    }

    public static List<String> replace(List<String> string, String count, String price,Player p, String type) {
        List<String> result = new ArrayList<>();

        for(String s : string) {
            result.add(replace(s, count, price, p, type));
        }

        return result;
    }

    /**
     * This actually takes the money: a true result means the price has already been withdrawn from
     * the player. Without an economy the player is told the shop is not set up and nothing is
     * charged.
     */
    public static boolean couldPayed(Player p,Double price) {
        if (Main.econ == null) {
            Util.sendMessage(p,Messages.getMessage("Shop.Not_Setup",p));
            return false;
        }
        EconomyResponse r = Main.econ.withdrawPlayer(p, price);

        return r.transactionSuccess();
    }



    /**
     * With private sending each online player gets the message individually, so the console does
     * not receive it; otherwise it goes out as a server-wide broadcast. MiniMessage formatting is
     * used in either case when enabled.
     */
    public static void broadcast(String message) {
        if (Config.getSendAsPrivateMessage()) {
            if (Config.getMiniMessageSupport()) {
                for(Player player: Bukkit.getOnlinePlayers()) {
                    MiniMessageUtils.sendPlayerMiniMessage(message,player);
                }
            } else {
                for(Player player: Bukkit.getOnlinePlayers()) {
                    player.sendMessage(message);
                }
            }
        } else {
            if (Config.getMiniMessageSupport()) {
                MiniMessageUtils.broadCast(message);
            } else {
                Bukkit.broadcastMessage(message);
            }
        }
    }

    /**
     * Ignored booster types per player, keyed by the Player object; a player absent from the map
     * ignores nothing.
     */
    protected static HashMap<Player, List<BoosterType>> playerIgnoreBoosterList = new HashMap<>();

    public static void refresh() {
        for (Player p : Bukkit.getOnlinePlayers()) {
            refresh(p);
        }
    }

    /**
     * Fly state is only re-evaluated when the refreshed type's key is "FLY"; the break effect and
     * add-ons are refreshed for every type.
     */
    public static void refresh(BoosterType types) {
        boolean disablefly =  types.getKey().equals("FLY");
        for (Player p : Bukkit.getOnlinePlayers()) {
            refresh(p, disablefly);
        }
    }

    public static void refresh(Player p,BoosterType type) {
        boolean disablefly =  type.getKey().equals("FLY");
        refresh(p, disablefly);
    }

    /**
     * A full refresh always includes the fly check.
     */
    public static void refresh(Player p) {
        refresh(p, true);
    }

    public static boolean isIgnoring(Player p, BoosterType type) {
        List<BoosterType> ignoring = playerIgnoreBoosterList.get(p);
        if (ignoring != null) {
            return ignoring.contains(type);
        } else {
            return false;
        }
    }

    /**
     * Flight is removed when the player has no active fly booster, stands in a blocked region or
     * world, or ignores fly boosters. Creative and spectator players keep flight regardless, and
     * others keep it only when they hold booster.flybypass and the config bypass is on.
     */
    public static void refresh(Player p, boolean disablefly) {
        if (Main.FLY.isEnabled()) {
            if (disablefly) {
                if (
                        Main.getBooster(p,Main.FLY).size() == 0
                        || isBlockedWG(Main.FLY.getWG_List(), Main.FLY.getWG_ListMode(), p.getLocation())
                        || isBlockedWorld(Main.FLY.getList(),Main.FLY.getListMode(),p.getWorld().getName())
                        || isIgnoring(p, Main.FLY)) {

                    if (p.getGameMode() == GameMode.CREATIVE || p.getGameMode() == GameMode.SPECTATOR) {
                        p.setAllowFlight(true);
                    } else {
                        if (!p.hasPermission("booster.flybypass") || !Config.getFlyBypassEnable()) {
                            p.setAllowFlight(false);
                        }
                    }

                } else {
                    p.setAllowFlight(true);
                }
            }
        }
        if (Main.BREAK.isEnabled()) {
            int strengthBreakBooster = Main.getBooster(p, Main.BREAK).size();
            boolean aktiv = !isBlockedWorld(Main.BREAK.getList(), Main.BREAK.getListMode(), p.getWorld().getName()) && !isBlockedWG(Main.BREAK.getWG_List(), Main.BREAK.getWG_ListMode(), p.getLocation());

            // The haste amplifier is the stage looked up by the number of active break boosters,
            // e.g. two active boosters use the stage entry for 2. No entry, a blocked location or
            // ignoring removes the effect.
            Integer strenth = Main.BREAK.getStages().get(strengthBreakBooster);

            if (aktiv && strenth != null && !isIgnoring(p,Main.BREAK)) {
                // The very long duration keeps the effect in place until a later refresh removes
                // it; ambient is on and particles are off.
                p.addPotionEffect(new PotionEffect(PotionEffectType.FAST_DIGGING, 999999, strenth, true, false));
            } else {
                p.removePotionEffect(PotionEffectType.FAST_DIGGING);
            }
        }
        // Add-ons refresh after the built-in types on every call, whatever disablefly is.
        for(BoosterAddOn addOn : Main.getAddOnManager().getAddons()) {
            addOn.onRefresh(p);
        }
    }

    /**
     * Returns false whenever WorldGuard support is off, the mode is disabled or the world has no
     * region manager. Only regions named in the list count, tested against the block coordinates
     * of the location.
     */
    public static boolean isBlockedWG(List<String> list, ListMode mode, Location location) {
        if (!Config.getWorldGuard()) return false;
        if(mode == ListMode.DISABLED) return false;

        RegionContainer container = WorldGuard.getInstance().getPlatform().getRegionContainer();
        World world = BukkitAdapter.adapt(location.getWorld());
        RegionManager regions = container.get(world);
        if (regions == null) return false;

        // Blacklist: blocked as soon as any listed region contains the position.
        if (mode == ListMode.BLACKLIST) {
            for(Map.Entry<String, ProtectedRegion> val : regions.getRegions().entrySet()) {
                if (list.contains(val.getKey()) && val.getValue().contains(location.getBlockX(),location.getBlockY(),location.getBlockZ())) {
                    return true;
                }
            }
        } else if (mode == ListMode.WHITELIST) {
            // Whitelist: allowed only inside a listed region; anywhere else counts as blocked.
            for(Map.Entry<String, ProtectedRegion> val : regions.getRegions().entrySet()) {
                if(list.contains(val.getKey()) && val.getValue().contains(location.getBlockX(),location.getBlockY(),location.getBlockZ())) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    /**
     * Longest remaining time among active boosters of the type; 0 with none, and since the start
     * value is 0 the result is never negative. E.g. times 30 and 120 give 120.
     */
    public static int getRemeaningGlobalBoosterTime(Player p, BoosterType type) {
        final int[] max = {0};
        Main.getBooster(p,type).forEach(b -> max[0] = getMax(b.remeaningTime, max[0]));
        return max[0];
    }

    /**
     * Shortest remaining time, i.e. when the next booster of the type runs out; the null start
     * lets the first booster set the minimum, and no boosters gives 0. E.g. 30 and 120 give 30.
     */
    public static int getRemeaningStepBoosterTime(Player p, BoosterType type) {
        Integer[] min = {null};
        Main.getBooster(p,type).forEach(b -> min[0] = getMin(b.remeaningTime, min[0]));
        if(min[0] == null) {
            return 0;
        } else {
            return min[0];
        }
    }

    private static int getMax(int remeaning, int max) {
        return Math.max(remeaning, max);
    }

    private static int getMin(int remeaning, Integer min) {
        if (min == null) return remeaning;
        return Math.min(remeaning, min);
    }

    /**
     * Blacklist blocks listed worlds, whitelist blocks every unlisted world; a disabled or null
     * mode blocks nothing.
     */
    public static boolean isBlockedWorld(List<String> list, ListMode mode, String worldname) {
        if (mode == ListMode.DISABLED) {
            return false;
        } else if (mode == ListMode.BLACKLIST) {
            return list.contains(worldname);
        } else if (mode == ListMode.WHITELIST) {
            return !list.contains(worldname);
        }
        return false;
    }

    /**
     * Returns true when the player now ignores the type and false when ignoring was switched off.
     */
    public static boolean toggleIgnore(Player p, BoosterType type) {
        List<BoosterType> list = playerIgnoreBoosterList.get(p);
        if (list == null) {
            // Wrapped in an ArrayList because the list from Arrays.asList is fixed-size and the
            // later add and remove calls would throw.
            playerIgnoreBoosterList.put(p, new ArrayList<>(Arrays.asList(type)));
            return true;
        } else {
            if (list.contains(type)) {
                list.remove(type);
                return false;
            } else {
                list.add(type);
                return true;
            }
        }
    }

    /**
     * Both overloads go through the matching MiniMessage helper when support is on, else send the
     * text as plain.
     */
    public static void sendMessage(Player p, String s) {
        if (Config.getMiniMessageSupport()) {
            MiniMessageUtils.sendPlayerMiniMessage(s, p);
        } else {
            p.sendMessage(s);
        }
    }

    public static void sendMessage(CommandSender p, String s) {
        if (Config.getMiniMessageSupport()) {
            MiniMessageUtils.sendSenderMiniMessage(s, p);
        } else {
            p.sendMessage(s);
        }
    }

}

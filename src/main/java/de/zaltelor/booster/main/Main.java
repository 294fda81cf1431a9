/*
 * Starts the plug-in: on enable it reads the server's minor version, builds one BoosterType per
 * BoosterTypes constant, loads configuration and storage, then hooks into the optional plug-ins
 * and registers the command, listeners and timers; on disable it shuts add-ons, logs and storage
 * down. Its static state is shared across the plug-in: the started boosters, the queue, the
 * per-type cooldown map and two maps keyed by Player. The getBooster and lookQueue methods filter
 * these lists by type identity and, for per-player types, by the starter's UUID string.
 */
package de.zaltelor.booster.main;

import de.zaltelor.booster.enums.BoosterTypes;
import de.zaltelor.booster.guis.Activation;
import de.zaltelor.booster.guis.Confirmation;
import de.zaltelor.booster.guis.GUI_Generator;
import de.zaltelor.booster.guis.Overview;
import de.zaltelor.booster.guis.Selection;
import de.zaltelor.booster.guis.Shop;
import de.zaltelor.booster.objects.Booster;
import de.zaltelor.booster.objects.BoosterType;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Objects;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * The plug-in's start: loads the files in the order of the reload command, then hooks into the
 * server and the other plug-ins. Also keeps the boosters that are entered, queued and cooling down.
 */
public class Main extends JavaPlugin {

    /**
     * Set first thing in onEnable and null before that; helpers such as Firework.fire pass it as
     * the metadata owner, so they need the plug-in enabled.
     */
    public static Main instance;

    /**
     * Filled from boosterTypes after the loop, so each constant is the very object stored in the
     * map; the code compares types with ==, which relies on this.
     */
    public static BoosterType GLOBAL, BREAK, FLY, DROP, MOB, XP;
    /**
     * Declared as HashMap but holds a LinkedHashMap, so iterating it follows the order of
     * BoosterTypes.values().
     */
    public static HashMap<String, BoosterType> boosterTypes = new LinkedHashMap<>();

    /**
     * Set from the minor version: for 1.8 the first two flags are true and minecraf_1_13 false;
     * minecraf_material_old and minecraf_1_13 are always opposite.
     */
    public static boolean minecraft1_8;
    public static boolean minecraf_material_old;
    public static boolean minecraf_1_13;

    public static HashMap<Player, BoosterType> guiBoosterType = new HashMap<>();
    public static HashMap<Player, Integer> boosterStartStep = new HashMap<>();
    public static Economy econ;

    /**
     * A booster is entered once per step, so the same booster can stand here several times.
     */
    private static List<Booster> boosters = new ArrayList<>();
    private static List<Booster> queue = new ArrayList<>();
    private static HashMap<BoosterType, Long> cooldown = new HashMap<>();
    private static boolean disableFallDamage = false;
    private static BoosterAddOnManager addOnManager;
    private static boolean placeholderapi = false;
    /**
     * Written by checkUpdates on an async task and read from other threads, hence volatile.
     */
    private static volatile boolean hasUpdates = false;

    @Override
    public void onEnable() {
        instance = this;

        // The minor version, e.g. 20 for 1.20.4.
        int minor = Integer.parseInt(Bukkit.getBukkitVersion().split("-")[0].split("\\.")[1]);
        // Example: a Bukkit version of "1.20.4-R0.1-SNAPSHOT" gives minor 20, so minecraft1_8 and
        // minecraf_material_old are false and minecraf_1_13 is true.
        minecraft1_8 = minor == 8;
        minecraf_material_old = minor < 13;
        minecraf_1_13 = minor >= 13;

        // Each type gets the permission booster.<lower-case name>, e.g. booster.xp for XP, and its
        // name is added to the command executer's type list.
        for (BoosterTypes key : BoosterTypes.values()) {
            BoosterType type = new BoosterType(key.name());
            type.setPermission("booster." + key.name().toLowerCase());
            boosterTypes.put(key.name(), type);
            Command_Executer.boostertypes.add(key.name());
        }
        GLOBAL = boosterTypes.get("GLOBAL");
        BREAK = boosterTypes.get("BREAK");
        FLY = boosterTypes.get("FLY");
        DROP = boosterTypes.get("DROP");
        MOB = boosterTypes.get("MOB");
        XP = boosterTypes.get("XP");

        Config.create();
        Messages.initMessages();
        Config.loadStorage();
        Config.loadShop();
        Config.loadSettings();
        // MiniMessage is switched on only when this setting is on; onDisable checks the same
        // setting to switch it off.
        if (Config.getMiniMessageSupport()) MiniMessageUtils.enable();
        Config.loadBooster();
        Config.loadBoosterMessages();
        Storage.initStorage();
        Config.loadBonusBooster();
        GUI_Generator.init();
        Overview.init();
        Shop.init();
        Activation.init();
        Confirmation.init();
        Selection.init();

        // onDisable guards against null here in case enabling failed before this line.
        addOnManager = new BoosterAddOnManager();

        // econ stays null when Vault is absent or no economy provider is registered, so code using
        // it has to check for null.
        if (getServer().getPluginManager().getPlugin("Vault") != null) {
            RegisteredServiceProvider<Economy> rsp = getServer().getServicesManager().getRegistration(Economy.class);
            if (rsp != null) econ = rsp.getProvider();
        }

        if (getServer().getPluginManager().getPlugin("PlaceholderAPI") != null) {
            // Holds whether the expansion's register call succeeded.
            placeholderapi = new PAPI().register();
        }

        Command_Executer executer = new Command_Executer();
        getCommand("booster").setExecutor(executer);
        getCommand("booster").setTabCompleter(executer);

        getServer().getPluginManager().registerEvents(new Listener(), this);
        getServer().getPluginManager().registerEvents(new EventListener(), this);
        // Listener_12 is registered only from minor version 12 on.
        if (minor >= 12) getServer().getPluginManager().registerEvents(new Listener_12(), this);
        // The Lands and MySQLPlayerDataBridge listeners need both their config switch and the
        // plug-in to be present.
        if (Config.getLands() && getServer().getPluginManager().getPlugin("Lands") != null) {
            getServer().getPluginManager().registerEvents(new Listener_Lands(), this);
        }
        if (Config.getMySQLPlayerDataBridge() && getServer().getPluginManager().getPlugin("MySQLPlayerDataBridge") != null) {
            getServer().getPluginManager().registerEvents(new Listener_MPDB(), this);
        }

        if (Config.getWorldGuard()) WorldGuardRefresh.refreshStart();

        // Writes the buffered log entries every minute.
        Bukkit.getScheduler().runTaskTimerAsynchronously(this, LogManager::save, 20L * 60, 20L * 60);

        // The update check runs once, off the main thread, so its network wait of up to 5 s to
        // connect plus 5 s to read never blocks the server.
        if (Config.getUpdateMsg()) {
            Bukkit.getScheduler().runTaskAsynchronously(this, this::checkUpdates);
        }

        begruesung.send(getDescription().getVersion());
    }

    @Override
    public void onDisable() {
        if (addOnManager != null) addOnManager.onDisable();
        LogManager.saveWOA();
        YAMLStorage.close();
        Database.close();
        if (Config.getMiniMessageSupport()) MiniMessageUtils.disable();
    }

    /**
     * Asks SpigotMC for the newest version of the resource named in the join message; without a
     * connection nothing is reported.
     */
    private void checkUpdates() {
        try {
            URLConnection connection = new URL("https://api.spigotmc.org/legacy/update.php?resource=88889").openConnection();
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(5000);
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream()))) {
                String newest = reader.readLine();
                // Any first line that differs from the running version after trimming counts as an
                // update, newer or not; an empty response or any exception leaves hasUpdates
                // false.
                hasUpdates = newest != null && !newest.trim().equals(getDescription().getVersion());
            }
        } catch (Exception ignored) {
            // no connection: no update message
        }
    }

    public static void addBooster(Booster booster) {
        boosters.add(booster);
    }

    public static void removeBooster(Booster booster) {
        // List.remove drops only the first matching entry, so a booster entered for several steps
        // needs one call per entry.
        boosters.remove(booster);
    }

    /**
     * Returns the live list rather than a copy, so changes made through it are seen everywhere.
     */
    public static List<Booster> getBooster() {
        return boosters;
    }

    /**
     * The started boosters of the type, once per step: all of them for a global type or without a
     * player, else those the player started.
     */
    public static List<Booster> getBooster(String uuid, BoosterType type) {
        // Example: for per-player XP and the UUID of player A, a started XP booster of B is
        // skipped, as is an unstarted one of A; with a null UUID or a global type every started XP
        // booster is returned.
        List<Booster> result = new ArrayList<>();
        for (Booster booster : boosters) {
            if (booster.getType() != type || !booster.isStarted()) continue;
            if (type.isGlobal() || uuid == null || uuid.equals(booster.getPlayerUUID())) result.add(booster);
        }
        return result;
    }

    public static List<Booster> getBooster(Player player, BoosterType type) {
        // A null player passes a null UUID, which returns every started booster of the type.
        return getBooster(player == null ? null : player.getUniqueId().toString(), type);
    }

    public static List<Booster> getQueue() {
        return queue;
    }

    /**
     * Starts the first queued booster of the type; for a per-player type, the first of the same
     * starter.
     */
    public static void lookQueue(BoosterType type, CommandSender sender) {
        // The console or any other non-player sender gives a null UUID; for a per-player type,
        // Objects.equals then matches only queued boosters without a player UUID.
        String uuid = sender instanceof Player ? ((Player) sender).getUniqueId().toString() : null;
        for (Booster booster : queue) {
            if (booster.getType() == type && (type.isGlobal() || Objects.equals(uuid, booster.getPlayerUUID()))) {
                // At most one booster starts per call; returning right after remove stops the
                // for-each before it goes on through the changed list.
                queue.remove(booster);
                booster.startBooster();
                return;
            }
        }
    }

    public static int getQueueCount(BoosterType type, Player player) {
        int count = 0;
        // For a per-player type a null player counts nothing; for a global type every queued
        // booster of the type counts.
        for (Booster booster : queue) {
            if (booster.getType() == type && (type.isGlobal() || (player != null && player.getUniqueId().toString().equals(booster.getPlayerUUID())))) count++;
        }
        return count;
    }

    /**
     * Returns the live map, so callers read and write the cooldowns in place.
     */
    public static HashMap<BoosterType, Long> getCooldown() {
        return cooldown;
    }

    public static void setDisableFallDamage(boolean disable) {
        disableFallDamage = disable;
    }

    public static boolean getDisableFallDamage() {
        return disableFallDamage;
    }

    public static BoosterAddOnManager getAddOnManager() {
        return addOnManager;
    }

    public static boolean getPlacehodlerapi() {
        return placeholderapi;
    }

    public static boolean getJobsenabled() {
        // Checked on every call, so it follows the current config and whether the Jobs plug-in is
        // present.
        return Config.getJobs() && Bukkit.getPluginManager().getPlugin("Jobs") != null;
    }

    public static boolean getHasUpdates() {
        return hasUpdates;
    }
}

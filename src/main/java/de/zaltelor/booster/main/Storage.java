/*
 * Routes booster counts, bonus cooldown timestamps, logs and player names to one of two backends:
 * the MySQL table `booster_anzahl` through Database, or a YAML store through YAMLStorage, chosen
 * by the static Type. The connection setters and setType must run before initStorage, and
 * initStorage before the other calls, since almost every method switches on Type. Per-player
 * counts are cached in countCache by UUID string. The cache is filled on the first read and then
 * patched in place by the add, set and remove methods, so later reads match the backend without
 * another query. When Config.GlobalBooster is on, each count method swaps the requested type for
 * Main.GLOBAL, so all boosters share one counter.
 */
package de.zaltelor.booster.main;

import de.zaltelor.booster.enums.Result;
import de.zaltelor.booster.enums.StorageType;
import de.zaltelor.booster.objects.BonusBooster;
import de.zaltelor.booster.objects.BoosterType;
import de.zaltelor.booster.objects.ChacheObject;
import de.zaltelor.booster.objects.LogEintrag;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.entity.Player;

public class Storage {

    /**
     * Backend selector, null until setType runs; a switch on a null Type throws
     * NullPointerException.
     */
    private static StorageType Type;
    private static String IP;
    private static Integer Port;
    private static String User;
    private static String Password;
    private static String databaseName;


    /**
     * Matching ignores case because the text is upper-cased before valueOf. Any failure falls back
     * to YML and logs a console message: an unknown name makes valueOf throw, and a null argument
     * makes toUpperCase throw.
     */
    protected static void setType(String type) {
        try {
            Type = StorageType.valueOf(type.toUpperCase());
        }
        catch (Exception e) {
            Type = StorageType.YML;
            Bukkit.getConsoleSender().sendMessage(Messages.getMessage("Prefix",null) + " §4Der Type bei Datastore in der Config konnte nicht gefunden Werden! (Fehlerhafter Type)");
        }
    }
    /**
     * Each connection setter swaps a null argument for a fixed default, so initStorage never hands
     * null settings to Database; values that are not null are stored without checks.
     */
    public static void setIP(String ip) {
        if(ip == null) {
            ip = "localhost";
        }
        IP = ip;
    }
    public static void setPort(Integer port) {
        if(port == null) {
            port = 3306;
        }
        Port = port;
    }
    public static void setUser(String user) {
        if(user == null) {
            user = "root";
        }
        User = user;
    }
    public static void setPassword(String password) {
        if(password == null) {
            password = "Secret";
        }
        Password = password;
    }
    public static void setDatabase(String database)  {
        if(database == null) {
            database = "Booster";
        }
        databaseName = database;
    }

    /**
     * Database is closed first, so calling this again, for example after a config reload, does not
     * leave the old connection open. The MYSQL branch also closes the YAML store before pushing
     * the stored settings into Database; any other type opens the YAML store.
     */
    public static void initStorage() {

        Database.close();

        switch (Type) {
            case MYSQL:
                YAMLStorage.close();
                Database.setIp(IP);
                Database.setPort(Port);
                Database.setUser(User);
                Database.setPassword(Password);
                Database.setDatabase(databaseName);
                Database.main();
                break;
            default:
                YAMLStorage.open();
        }
    }

    /**
     * One ChacheObject per player UUID string. Entries are added only by createCahce and removed
     * only by clearCache, so the map grows with every player whose counts are read.
     */
    private static HashMap<String, ChacheObject> countCache = new HashMap<>();


    /**
     * Builds the cache entry on a miss, then returns the cached value, or 0 when the entry has
     * nothing for that type. For example, a player whose row holds only Fly=3 gets 3 for FLY and 0
     * for BREAK.
     */
    public static int getBoosterCountbyUUID(String uuid, BoosterType type) {
        if(Config.GlobalBooster) {
            type = Main.GLOBAL;
        }

        ChacheObject count = countCache.get(uuid);
        if(count == null) {
            count = createCahce(uuid);
        }

        Integer anzahl = count.get(type);
        if(anzahl != null) {
            return anzahl;
        }
        return 0;
    }
    /**
     * For MySQL, the select lists the columns in boosterTypes iteration order, and the loop reads
     * the result back by position in that same order. The map must therefore iterate the same way
     * both times, or counts land on the wrong types. With no row, an empty object is returned
     * before the put at the end, so the next call queries again.
     */
    private static ChacheObject createCahce(String uuid) {
        ChacheObject cache = new ChacheObject();
        switch (Type) {
            case MYSQL:

                ArrayList<String> value = Database.selectRow("SELECT "+getMysqlTypes()+" FROM `booster_anzahl` WHERE `UUID`='"+uuid+"'");
                if(value.size() == 0)
                    return cache;

                int column = 0;
                for(Map.Entry<String, BoosterType> types : Main.boosterTypes.entrySet()) {
                    // Integer.parseInt throws NumberFormatException if a column value is not a
                    // plain integer.
                    cache.set(types.getValue(), Integer.parseInt(value.get(column)));
                    column++;
                }



                break;
            default:
                // The YAML branch reads each type separately, and the filled object is always
                // cached, even for players who have no entry.
                for(Map.Entry<String, BoosterType> data : Main.boosterTypes.entrySet()) {
                    cache.set(data.getValue(),YAMLStorage.getCount(uuid,data.getValue()));

                }
                break;
        }

        countCache.put(uuid,cache);
        return cache;
    }
    /**
     * Joins the type keys as backticked column names and then drops the trailing comma. Two types
     * GLOBAL and FLY give `GLOBAL`,`FLY`. With no types, length minus one is -1, and substring
     * throws.
     */
    private static String getMysqlTypes() {
        StringBuilder result = new StringBuilder();
        for(Map.Entry<String, BoosterType> data : Main.boosterTypes.entrySet()) {
            result.append("`").append(data.getValue().getKey()).append("`,");
        }
        return result.substring(0, result.length() - 1);
    }

    /**
     * Skips countCache and reads the backend directly. In MySQL, BINARY makes the name match
     * case-sensitive, and an empty result is taken as no row and gives 0. YAML resolves the name
     * to a UUID first and returns 0 when there is none.
     */
    public static int getBoosterCountbyName(String name, BoosterType type) {

        if(Config.GlobalBooster) {
            type = Main.GLOBAL;
        }

        switch (Type) {
            case MYSQL:
                String value = Database.select("SELECT `"+type.getKey()+"` FROM `booster_anzahl` WHERE BINARY `Name`=?", name);
                if(value.equalsIgnoreCase("")) {
                    return 0;
                }
                return Integer.parseInt(value);
            default:
                String UUID = YAMLStorage.getUUID(name);
                if (UUID == null) {
                    return 0;
                }
                return YAMLStorage.getCount(UUID,type);
        }
    }

    /**
     * Resolves the name to a UUID. The NameHistory lookup runs only when Bukkit returns no
     * OfflinePlayer, and an IOException there is swallowed, so a failed lookup reports
     * Player_Not_Found.
     */
    public static Result addBooster(String name, int count, BoosterType type) {

        String offlineUUID = null;
        OfflinePlayer offlineReciver = Bukkit.getOfflinePlayer(name);
        if(offlineReciver == null) {

            try {
                offlineUUID = NameHistory.NameLookup.getPlayerUUID(name);
            }
            catch (IOException ignored) {
            }
        }
        else {
            offlineUUID = offlineReciver.getUniqueId().toString();
        }
        if(offlineUUID==null) {
            return Result.Player_Not_Found;
        }

        addBooster(offlineUUID,name,count, type);
        return Result.Successful;
    }

    public static Result removeBoosterName(String name, int count, BoosterType type) {

        String offlineUUID = null;
        OfflinePlayer offlineReciver = Bukkit.getOfflinePlayer(name);
        if(offlineReciver == null) {
            try {
                offlineUUID = NameHistory.NameLookup.getPlayerUUID(name);
            }
            catch (IOException ignored) {}
        }
        else {
            offlineUUID = offlineReciver.getUniqueId().toString();
        }
        if(offlineUUID==null) {
            return Result.Player_Not_Found;
        }

        return removeBooster(offlineUUID,count, type);
    }
    /**
     * The cache is patched only if this UUID already has an entry; a missing entry is not created
     * here and gets loaded later with the new total. The MySQL switch puts count into only the
     * column matching the type key and leaves the others at 0 for a first insert.
     */
    public static void addBooster(String uuid, String name, int count,BoosterType type) {

        if(Config.GlobalBooster) {
            type = Main.GLOBAL;
        }
        ChacheObject update = countCache.get(uuid);
        if(update != null) {
            update.add(type, count);
        }

        switch (Type) {
            case MYSQL:
                int globalbooster = 0;
                int breakbooster = 0;
                int flybooster = 0;
                int dropbooster = 0;
                int mobbooster = 0;
                int xpbooster = 0;

                String typ = type.getKey();
                switch(typ) {
                    case "GLOBAL":
                        globalbooster = count;
                        break;
                    case "BREAK":
                        breakbooster = count;
                        break;
                    case "FLY":
                        flybooster = count;
                        break;
                    case "DROP":
                        dropbooster =  count;
                        break;
                    case "MOB":
                        mobbooster = count;
                        break;
                    case "XP":
                        xpbooster = count;
                        break;
                }
                // Upsert: a new row gets count in the chosen column and 0 elsewhere, while an
                // existing row adds count to that column. With FLY and count 3, a new row holds
                // Fly=3, and an existing Fly of 5 becomes 8.
                Database.query("INSERT INTO `booster_anzahl` (`UUID`, `Name`, `Global`, `Break`, `Fly`, `Drop`, `Mob`, `Xp`) VALUES (?, ?, ?, ?, ?, ?, ?, ?) ON DUPLICATE KEY UPDATE `"+typ+"` = `"+typ+"` + ?;", uuid, name, globalbooster, breakbooster, flybooster, dropbooster, mobbooster, xpbooster, count);

                break;
            default:
                YAMLStorage.addUUID(uuid,name,count, type);
                break;
        }
    }

    /**
     * Same name resolution as addBooster, but it overwrites the count instead of adding to it.
     */
    public static Result setBooster(String name, int count, BoosterType type) {

        String offlineUUID = null;
        OfflinePlayer offlineReciver = Bukkit.getOfflinePlayer(name);
        if(offlineReciver == null) {

            try {
                offlineUUID = NameHistory.NameLookup.getPlayerUUID(name);
            }
            catch (IOException ignored) {
            }
        }
        else {
            offlineUUID = offlineReciver.getUniqueId().toString();
        }
        if(offlineUUID==null) {
            return Result.Player_Not_Found;
        }

        setBooster(offlineUUID,name,count, type);
        return Result.Successful;
    }
    /**
     * Same column mapping as addBooster, except that the upsert assigns count instead of adding
     * it. An existing Fly of 5 with count 3 becomes 3.
     */
    public static void setBooster(String uuid, String name, int count,BoosterType type) {
        if(Config.GlobalBooster) {
            type = Main.GLOBAL;
        }
        ChacheObject update = countCache.get(uuid);
        if(update != null) {
            update.set(type, count);
        }

        switch (Type) {
            case MYSQL:
                int globalbooster = 0;
                int breakbooster = 0;
                int flybooster = 0;
                int dropbooster = 0;
                int mobbooster = 0;
                int xpbooster = 0;

                String typ = type.getKey();
                switch(typ) {
                    case "GLOBAL":
                        globalbooster = count;
                        break;
                    case "BREAK":
                        breakbooster = count;
                        break;
                    case "FLY":
                        flybooster = count;
                        break;
                    case "DROP":
                        dropbooster =  count;
                        break;
                    case "MOB":
                        mobbooster = count;
                        break;
                    case "XP":
                        xpbooster = count;
                        break;
                }
                Database.query("INSERT INTO `booster_anzahl` (`UUID`, `Name`, `Global`, `Break`, `Fly`, `Drop`, `Mob`, `Xp`) VALUES (?, ?, ?, ?, ?, ?, ?, ?) ON DUPLICATE KEY UPDATE `"+typ+"` = ?;", uuid, name, globalbooster, breakbooster, flybooster, dropbooster, mobbooster, xpbooster, count);

                break;
            default:
                YAMLStorage.setBooster(uuid,name,count,type);
                break;
        }
    }

    /**
     * Checks the balance before writing, so a count is never taken below zero. In MySQL, an empty
     * result means no row and gives Player_Not_Found, and amount 5 with count 7 gives -2 and
     * returns Not_enough_booster with nothing changed. The cache is updated only after a
     * successful write.
     */
    public static Result removeBooster(String uuid, int count,BoosterType type) {

        if(Config.GlobalBooster) {
            type = Main.GLOBAL;
        }
        switch (Type) {
            case MYSQL:
                String response = Database.select("SELECT `"+type.getKey()+"` FROM `booster_anzahl` WHERE `UUID` = '"+uuid+"'");
                if (response.equalsIgnoreCase("")) {
                    return Result.Player_Not_Found;
                }

                int amount = Integer.parseInt(response);
                if (amount-count < 0) {
                    return Result.Not_enough_booster;
                }

                // The cache is patched after the UPDATE, and only on this success path, so cached
                // and stored values change together.
                Database.query("UPDATE `booster_anzahl` SET `"+type.getKey()+"` = `"+type.getKey()+"` - "+count+" WHERE `UUID` = '"+uuid+"'");
                ChacheObject update = countCache.get(uuid);
                if(update != null) {
                    update.remove(type, count);
                }
                return Result.Successful;
            case YML:
                // The YAML store decides the result itself, and the cache is adjusted only when it
                // reports Successful.
                Result rs = YAMLStorage.removeUUID(uuid,count,type);
                if(rs == Result.Successful) {
                    ChacheObject update2 = countCache.get(uuid);
                    if(update2!=null)
                        update2.remove(type,count);
                }
                return rs;

            // Reached only for a non-null Type that is neither MYSQL nor YML.
            default:
                return Result.Unknown;
        }
    }

    /**
     * The sender's boosters are removed first, and the receiver is credited only if the removal
     * succeeded. A sender without enough boosters therefore creates nothing for the receiver, and
     * the removal's failure result is returned as is.
     */
    public static Result transphereBoosterToName(String fromUUID, String toName, int count, BoosterType type) {

        String offlineUUID = null;
        OfflinePlayer offlineReciver = Bukkit.getOfflinePlayer(toName);
        if(Config.GlobalBooster) {
            type = Main.GLOBAL;
        }
        if(offlineReciver == null) {
            try {
                offlineUUID = NameHistory.NameLookup.getPlayerUUID(toName);
            }
            catch (IOException ignored) {
            }
        }
        else {
            offlineUUID = offlineReciver.getUniqueId().toString();
        }
        if(offlineUUID==null) {
            return Result.Player_Not_Found;
        }

        Result couldremove = removeBooster(fromUUID,count,type);
        if(couldremove == Result.Successful) {
            addBooster(offlineUUID,toName,count, type);
            return Result.Successful;
        }
        return couldremove;
    }


    /**
     * Returns the cooldown minutes still left, or 0 once the cooldown is over. With reset set, a
     * finished cooldown is also restarted by stamping now. bonusBooster.getTime() is multiplied by
     * 60 to give minutes: a value of 24 gives 1440, so a last bonus 1000 minutes ago returns 440.
     */
    public static long getBonusBoosterTime(Player player, boolean reset, BonusBooster bonusBooster) {

        // The pattern must match the one used to store dates, or parse throws; a ParseException is
        // rethrown unchecked.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        Date LastBooster = null;
        Date now = new Date();

        switch (Type) {
            case YML:
                try {
                    LastBooster = format.parse(YAMLStorage.getDate(player.getUniqueId().toString()));
                }
                catch (ParseException e) {
                    throw new RuntimeException(e);
                }
                break;
            case MYSQL:
                try {
                    String data = Database.select("SELECT `LetzterBonus` FROM `booster_anzahl` WHERE BINARY `UUID`='"+player.getUniqueId().toString()+"'");
                    // An empty result, meaning no row, is treated as a date far in the past, so a
                    // new player's cooldown counts as already over.
                    if(data.equals("")) {
                        LastBooster = format.parse("2000-01-01 00:00:00");
                    }
                    else
                        LastBooster = format.parse(data);
                }
                catch (ParseException e) {
                    throw new RuntimeException(e);
                }
                break;
        }

        // Integer division cuts off partial minutes, so 59,999 ms counts as 0 minutes.
        long diff = now.getTime()-LastBooster.getTime();
        long diffMinutes = diff/(60*1000);

        long bonustime_min = bonusBooster.getTime()*60L;

        if(diffMinutes >= bonustime_min) {
            if(reset) {
                switch (Type) {
                    case YML:
                        YAMLStorage.resetDate(player.getUniqueId().toString());
                        break;
                    case MYSQL:
                        // Upsert, so a player with no row gets one with all counts 0 and the
                        // current timestamp, while an existing row has only LetzterBonus changed.
                        Database.query("INSERT INTO `booster_anzahl` (`UUID`, `Name`, `Global`, `Break`, `Fly`, `Drop`, `Mob`, `Xp`, `LetzterBonus`) VALUES ('"+player.getUniqueId().toString()+"', '"+player.getName()+"', '0', '0', '0', '0', '0', '0', '"+format.format(now)+"') ON DUPLICATE KEY UPDATE `LetzterBonus` = '"+format.format(now)+"';");
                }
            }
            return 0;
        }
        return bonustime_min - diffMinutes;
    }

    /**
     * Sets the stored date back to the same past date used for players without a row, so the next
     * check sees the cooldown as over. The MySQL UPDATE changes nothing if the player has no row.
     */
    public static void stopBonusBoosterTime(String uuid) {
        switch (Type) {
            case YML:
                YAMLStorage.stopBonusBoosterTime(uuid);
                break;
            case MYSQL:
                Database.query("UPDATE `booster_anzahl` SET LetzterBonus='2000-01-01 00:00:00' WHERE BINARY UUID='"+uuid+"'");
                break;
        }
    }

    /**
     * Resolves the name like addBooster, then clears the cooldown for that UUID.
     */
    public static Result stopBonusBoosterTimeName(String name) {
        String offlineUUID = null;
        OfflinePlayer offlineReciver = Bukkit.getOfflinePlayer(name);
        if(offlineReciver == null) {
            try {
                offlineUUID = NameHistory.NameLookup.getPlayerUUID(name);
            }
            catch (IOException ignored) {
            }
        }
        else {
            offlineUUID = offlineReciver.getUniqueId().toString();
        }
        if(offlineUUID==null) {
            return Result.Player_Not_Found;
        }

        stopBonusBoosterTime(offlineUUID);
        return Result.Successful;
    }

    public static void saveLogsWOA(List<LogEintrag> eintragList) {
        switch (Type) {
            case YML:
                YAMLStorage.saveLogs(eintragList);
                break;
            case MYSQL:
                Database.saveLogs(eintragList);
                break;
        }
    }

    /**
     * Updates the stored name for a UUID; it switches on getType(), which returns the same Type
     * field.
     */
    public static void updateName(String uuid, String name) {
        switch (getType()) {
            case YML:
                YAMLStorage.updateName(uuid,name);
                break;
            case MYSQL:
                Database.query("UPDATE `booster_anzahl` SET NAME = '"+name+"' WHERE UUID = '"+uuid+"'");
                break;
        }
    }

    /**
     * Drops the player's cached counts, so the next read loads them from the backend again.
     */
    public static void clearCache(Player player) {
        countCache.remove(player.getUniqueId().toString());
    }

    /**
     * Starts the cooldown at the current time without checking whether it has run out, unlike
     * getBonusBoosterTime with reset.
     */
    public static void resetBonusBoosterTime(String uuid) {

        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date now = new Date();

        switch (Type) {
            case YML:
                YAMLStorage.resetDate(uuid);
                break;
            case MYSQL:
                Database.query("UPDATE `booster_anzahl` SET LetzterBonus='"+format.format(now)+"' WHERE BINARY UUID='"+uuid+"'");
                break;
        }
    }

    public static StorageType getType() {
        return Type;
    }
    public static String getIP() {
        return IP;
    }
    public static Integer getPort() {
        return Port;
    }
    public static String getUser() {
        return User;
    }
    public static String getPassword() {
        return Password;
    }
    public static String getDatabase() {
        return databaseName;
    }
}

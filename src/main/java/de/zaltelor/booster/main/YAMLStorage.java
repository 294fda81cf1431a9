/*
 * Keeps Boosters.yml from the plugin data folder loaded in one static YamlConfiguration that all
 * accessors share, so open must run before any of them. Each player UUID is a section holding a
 * count per booster type key, a Name and a Bonusbooster date text. save writes the file, close
 * writes it and drops the loaded data. Transfer logs are appended separately to log.txt.
 */
package de.zaltelor.booster.main;

import de.zaltelor.booster.enums.Result;
import de.zaltelor.booster.objects.BoosterType;
import de.zaltelor.booster.objects.LogEintrag;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.bukkit.configuration.file.YamlConfiguration;

public class YAMLStorage {

    private static File storage = new File(Main.instance.getDataFolder().getPath(), "Boosters.yml");

    private static YamlConfiguration yamlConfiguration;

    protected static void open() {
        yamlConfiguration = YamlConfiguration.loadConfiguration(storage);
    }

    /**
     * Save failures are only printed; the in-memory data is discarded either way.
     */
    protected static void close() {
        if (yamlConfiguration != null) {
            try {
                yamlConfiguration.save(storage);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        yamlConfiguration = null;
    }

    protected static void save() {
        if(yamlConfiguration != null) {
            try {
                yamlConfiguration.save(storage);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Missing entries read as 0.
     */
    protected static int getCount(String uuid,BoosterType type){
        return yamlConfiguration.getInt(uuid+"."+type.getKey());
    }

    /**
     * Scans top-level keys for an exact, case-sensitive stored name; the first match wins, none
     * gives null.
     */
    protected static String getUUID(String name) {
        for(String UUIDs : yamlConfiguration.getConfigurationSection("").getKeys(false)) {
            if (name.equals(yamlConfiguration.getString(UUIDs+".Name")) ) {
                return UUIDs;
            }
        }
        return null;
    }

    /**
     * Adds to the current count, e.g. 3 stored plus 2 gives 5, and refreshes the stored name.
     */
    protected static void addUUID(String UUID, String name, int Count,BoosterType type) {
        yamlConfiguration.set(UUID +"."+ type.getKey(),getCount(UUID, type)+Count);
        yamlConfiguration.set(UUID + ".Name",name);
    }

    protected static void setBooster(String UUID, String name, int Count, BoosterType type) {
        yamlConfiguration.set(UUID+"."+type.getKey(),Count);
        yamlConfiguration.set(UUID + ".Name",name);
    }

    /**
     * Refuses and leaves the count untouched when it would drop below zero, e.g. removing 5 from
     * 3; reaching exactly 0 is stored.
     */
    protected static Result removeUUID(String UUID, int Count,BoosterType types) {
        int newCount = getCount(UUID, types)-Count;
        if (newCount < 0) {
            return Result.Not_enough_booster;
        } else {
            yamlConfiguration.set(UUID +"."+ types.getKey(),newCount);
            return Result.Successful;
        }
    }
    /**
     * Absent entries return the same fixed date stopBonusBoosterTime writes.
     */
    public static String getDate(String uuid) {
        String wert = yamlConfiguration.getString(uuid+".Bonusbooster");
        if (wert != null) {
            return wert;
        } else {
            return "2000-01-01 00:00:00";
        }
    }

    /**
     * Stores the current time in the pattern getDate returns.
     */
    public static void resetDate(String uuid) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date now = new Date();
        yamlConfiguration.set(uuid+".Bonusbooster",format.format(now));
    }

    public static void stopBonusBoosterTime(String uuid) {
        yamlConfiguration.set(uuid+".Bonusbooster", "2000-01-01 00:00:00");
    }

    /**
     * Appends one tab-separated line per entry: uuid, target uuid, action, count, time. I/O
     * failures are rethrown unchecked.
     */
    public static void saveLogs(List<LogEintrag> eintragList) {
        try {
            BufferedWriter writer = new BufferedWriter(new FileWriter(Main.instance.getDataFolder().getPath() + "/" + "log.txt",true));
            for (LogEintrag eintrag : eintragList) {
                writer.append(eintrag.getUuid()).append("\t").append(eintrag.getTouuid()).append("\t").append(String.valueOf(eintrag.getAction())).append("\t").append(String.valueOf(eintrag.getCount())).append("\t").append(String.valueOf(eintrag.getTime())).append("\n");
            }
            writer.close();
        } catch (IOException e) {
            throw new RuntimeException(e);
        }

    }

    public static void updateName(String uuid, String name) {
        yamlConfiguration.set(uuid+".Name",name);
    }

}

/*
 * Loads messages.yml from the plugin folder, copying the bundled default when the file is missing,
 * and serves its strings by key. initMessages must run before any getter. The file must contain
 * Prefix and Booster.Infinity, whose values are cached with & turned into § color codes.
 */
package de.zaltelor.booster.main;

import java.io.File;

import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

public class Messages {

    /**
     * Built when the class loads, so Main.instance must already be set by then.
     */
    private static File message = new File(Main.instance.getDataFolder().getPath(), "messages.yml");
    private static YamlConfiguration yamlConfiguration;
    private static String Prefix;
    private static String Infinity;

    protected static String getPrefix(){
        return Prefix;
    }

    public static void initMessages() {
        if(!message.exists()) {
            Main.instance.saveResource("messages.yml", false);
        }
        yamlConfiguration = YamlConfiguration.loadConfiguration(message);

        Prefix = yamlConfiguration.getString("Prefix").replace("&", "§");
        // The prefix is filled in from the cached value, so Prefix must be read first.
        Infinity = yamlConfiguration.getString("Booster.Infinity").replace("&", "§").replace("%newline%", "\n").replace("%prefix%", getPrefix());
    }

    /**
     * A missing key returns the key itself; otherwise Util.replace fills in the placeholders for
     * the player.
     */
    public static String getMessage(String path, Player player) {
        String result = yamlConfiguration.getString(path);
        if(result == null){
            return path;
        }
        return Util.replace(result, player);
    }
    /**
     * The same lookup, without placeholder replacement.
     */
    public static String getMessageRaw(String path) {
        String result = yamlConfiguration.getString(path);
        if(result == null){
            return path;
        }
        return result;
    }
    public static String getInfinity(){
        return Infinity;
    }

}

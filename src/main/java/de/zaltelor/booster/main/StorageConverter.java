/*
 * Copies every player entry in Boosters.yml into the MySQL table, on an async scheduler task so
 * the file read and the queries do not block the server thread. It first checks that the active
 * backend is MYSQL and that the file exists, and otherwise sends the sender a message. Each
 * top-level key is used as the UUID, and one upsert per player overwrites its name, bonus date and
 * every booster column. All statements are then sent in one batch.
 */
package de.zaltelor.booster.main;

import de.zaltelor.booster.enums.StorageType;
import de.zaltelor.booster.objects.BoosterType;
import de.zaltelor.booster.objects.ChacheObject;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

public class StorageConverter {

    /**
     * Resolved when the class loads, from Main.instance's data folder, so Main.instance must
     * already be set.
     */
    private static File storage = new File(Main.instance.getDataFolder().getPath(), "Boosters.yml");


    public static void fromYMLtoMySQL(CommandSender sender) {

        Bukkit.getScheduler().runTaskAsynchronously(Main.instance, new Runnable() {
            @Override
            public void run() {


                // Messages.getMessage gets null as the player when the command comes from the
                // console.
                Player player;
                if(sender instanceof Player) {
                    player = (Player) sender;
                }
                else {
                    player=null;
                }

                if(Storage.getType() != StorageType.MYSQL) {
                    Util.sendMessage(sender, Messages.getMessage("Converter.NoMySQL",player));
                    return;
                }

                if(!storage.exists()) {
                    Util.sendMessage(sender, Messages.getMessage("Converter.NoFile",player));
                    return;
                }


                List<String> querys = new ArrayList<>();


                YamlConfiguration yamlConfiguration = YamlConfiguration.loadConfiguration(storage);

                for(String uuid : yamlConfiguration.getConfigurationSection("").getKeys(false)) {
                    String name = yamlConfiguration.getString(uuid+".Name");
                    String bonusdate = yamlConfiguration.getString(uuid+".Bonusbooster");
                    // Entries without a bonus date get the same past date Storage uses for "no
                    // bonus taken", so the cooldown counts as over.
                    if(bonusdate == null)
                        bonusdate = "2000-01-01 00:00:00";

                    ChacheObject pl = new ChacheObject();
                    for(BoosterType type : Main.boosterTypes.values()) {
                        if(yamlConfiguration.contains(uuid+"."+type.getKey())) {
                            pl.set(type,yamlConfiguration.getInt(uuid+"."+type.getKey()));
                        }
                    }

                    // boosterTypes.values() is walked three times in one statement, for the column
                    // list, the values and the update list, so each value lines up with its column
                    // as long as the iteration order stays the same. With types GLOBAL and FLY,
                    // the column list ends `GLOBAL`, `FLY`, and both values follow in that order.
                    querys.add("INSERT INTO booster_anzahl (`UUID`, `Name`, `LetzterBonus`, "+Main.boosterTypes.values().stream().map(t -> "`"+t.getKey()+"`").collect(Collectors.joining(", "))+") VALUES ('"+uuid+"', '"+name + "', '"+bonusdate + "', "+Main.boosterTypes.values().stream().map(t -> pl.get(t) + "").collect(Collectors.joining(", "))+ ") ON DUPLICATE KEY UPDATE `LetzterBonus`='"+bonusdate + "', "+Main.boosterTypes.values().stream().map(t -> "`"+ t.getKey() + "`="+pl.get(t)).collect(Collectors.joining(", ")));

                }

                // The queries are sent only after every entry has been built, so an exception
                // while reading the file means nothing is written.
                Database.query(querys);

                Util.sendMessage(sender, Messages.getMessage("Converter.Success",player));




            }
        });
    }

}

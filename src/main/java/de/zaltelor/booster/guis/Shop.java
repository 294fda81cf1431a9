/*
 * Loads the shop menu from GUIs/shop.yml, choosing between a global and a single booster section
 * of that file, and opens it for a player with an optional sound. init picks the section prefix
 * from Config.GlobalBooster and clears the shared maps and slot list. It passes them with the slot
 * path to GUI_Initialisation, then reads Rows, Title and the background under the same prefix.
 * open plays Config.ShopOpenSound when it is set and hands the stored state and the clicked item
 * to GUI_Generator; init must have run first.
 */
package de.zaltelor.booster.guis;

import de.zaltelor.booster.main.Config;
import de.zaltelor.booster.main.Main;
import de.zaltelor.booster.main.Messages;
import de.zaltelor.booster.objects.BoosterType;
import de.zaltelor.booster.objects.ClickAction;
import de.zaltelor.booster.objects.ClickItemShop;
import de.zaltelor.booster.objects.Slot;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class Shop {

    private static HashMap<Integer, ClickAction> clickActionsHashMap = new HashMap<>();
    private static HashMap<Integer, ClickItemShop> clickShops = new HashMap<>();
    private static HashMap<Integer, Integer> clickActivations = new HashMap<>();

    private static final String key = "§1§3§b§4§e§f§7§b§4§r";
    private static List<Slot> slots = new ArrayList<>();

    /**
     * Value passed as the gui argument to both GUI_Initialisation and GUI_Generator.
     */
    private static final String gui = "Activation";

    private static int size;
    private static String invtitle;
    private static boolean backgroundEnable;
    private static ItemStack backGroundItem;
    private static HashMap<Integer, Sound> sound = new HashMap<>();
    private static HashMap<Integer, BoosterType> activateSlots = new HashMap<>();




    public static void init() {

        File config = new File(Main.instance.getDataFolder().getPath(), "GUIs/shop.yml");
        String path;
        // The prefix is fixed at init time, so a change to Config.GlobalBooster takes effect only
        // after init runs again. The trailing dot lets keys be appended directly.
        if (Config.GlobalBooster){
            path = "Shop.GlobalBoosters.";
        }else{
            path = "Shop.SingelBoosters.";
        }
        YamlConfiguration yamlConfiguration = YamlConfiguration.loadConfiguration(config);

        clickActionsHashMap.clear();
        clickShops.clear();
        clickActivations.clear();
        activateSlots.clear();
        slots.clear();
        sound.clear();
        // With global boosters on, slots are read from Shop.GlobalBoosters.Slots.
        GUI_Initialisation.initialisation(yamlConfiguration, clickActionsHashMap, clickActivations, clickShops, path + "Slots", gui, slots, null, sound, activateSlots);

        // With the global prefix this reads Shop.GlobalBoosters.Rows: Rows: 4 gives 36 slots, and
        // an absent key gives 0.
        size = yamlConfiguration.getInt(path + "Rows") * 9;
        invtitle = yamlConfiguration.getString(path + "Title");

        // Background settings also sit inside the chosen section, for example
        // Shop.SingelBoosters.Background.Enabled.
        String pathBackground = path + "Background";
        backgroundEnable = yamlConfiguration.getBoolean(pathBackground + ".Enabled");
        if (backgroundEnable){
            ItemStack backgroundItem;
            String material = yamlConfiguration.getString(pathBackground + ".Material");
            if (material != null) {
                try {
                    // Unknown names throw IllegalArgumentException from valueOf and reach the
                    // catch, which logs a warning and disables the background.
                    Material backgroundMaterial = Material.valueOf(material);
                    int submaterial = yamlConfiguration.getInt(pathBackground + ".Submaterial");
                    if (material == null) {
                        Bukkit.getConsoleSender().sendMessage(Messages.getMessage("Prefix", null) + " §4Background nicht gesetzt. (Material nicht gefunden)");
                        backgroundEnable = false;
                    } else {
                        // The data value argument is only used on old material versions; newer
                        // versions take the material alone.
                        if (Main.minecraf_material_old) {
                            backgroundItem = new ItemStack(backgroundMaterial, 1, Short.parseShort(String.valueOf(submaterial)));
                        } else {
                            backgroundItem = new ItemStack(backgroundMaterial);
                        }
                        ItemMeta meta = backgroundItem.getItemMeta();
                        // A space keeps the filler's name blank.
                        meta.setDisplayName(" ");
                        backgroundItem.setItemMeta(meta);
                        backGroundItem = backgroundItem;
                    }
                }catch (Exception exception){
                    Bukkit.getConsoleSender().sendMessage(Messages.getMessage("Prefix", null) + " §4Background nicht gesetzt. (Material nicht gefunden)");
                    backgroundEnable = false;
                }
            }else{
                // When there is no Material key, the background is turned off silently, without a
                // console message.
                backgroundEnable = false;
            }
        }
    }


    public static void open(Player player, ItemStack clickedItem){
        // Played at the player's own location, with volume 3 and pitch 2, before the inventory
        // opens.
        if (Config.ShopOpenSound != null){
            player.playSound(player.getLocation(), Config.ShopOpenSound, 3, 2);
        }
        // Shop passes null for the booster type.
        GUI_Generator.openGUI(player, size, invtitle, backgroundEnable, backGroundItem, gui, clickActionsHashMap, clickShops, clickedItem, null, key, slots);
    }


    public static HashMap<Integer, ClickAction> getClickActionsHashMap() {
        return clickActionsHashMap;
    }

    public static HashMap<Integer, ClickItemShop> getClickShops() {
        return clickShops;
    }

    public static String getKey() {
        return key;
    }

    public static String getInvtitle() {
        return invtitle;
    }

    public static HashMap<Integer, Sound> getSound() {
        return sound;
    }

    public static HashMap<Integer, BoosterType> getActivateSlots() {
        return activateSlots;
    }
}

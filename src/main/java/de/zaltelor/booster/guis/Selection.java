/*
 * Loads the selection menu layout from GUIs/selection.yml into static fields and opens it for a
 * player, together with a booster type and the item that was clicked. init empties every shared
 * map and the slot list, passes them with the YAML to GUI_Initialisation, then reads Rows, Title
 * and the optional background. open forwards all of it to GUI_Generator. Unlike the overview, it
 * also hands over a getBooster map. init has to run before open, because size, title and
 * background are only assigned there.
 */
package de.zaltelor.booster.guis;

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

public class Selection {

    private static HashMap<Integer, ClickAction> clickActionsHashMap = new HashMap<>();
    private static HashMap<Integer, ClickItemShop> clickShops = new HashMap<>();
    private static HashMap<Integer, Integer> clickActivations = new HashMap<>();
    /**
     * Slot-keyed booster types, passed to GUI_Initialisation in the position where Overview and
     * Shop pass null, and exposed through getGetBooster.
     */
    private static HashMap<Integer, BoosterType> getBooster = new HashMap<>();


    /**
     * Key passed to GUI_Generator and returned by getKey; it is separate from the constants in
     * Overview and Shop.
     */
    private static final String key = "§1§3§b§4§e§f§7§b§5§r";
    private static List<Slot> slots = new ArrayList<>();

    private static final String pathSlots = "Slots";
    private static final String gui = "Selection";
    private static int size;
    private static String invtitle;
    private static boolean backgroundEnable;
    private static HashMap<Integer, Sound> sound = new HashMap<>();
    private static HashMap<Integer, BoosterType> activateSlots = new HashMap<>();


    private static ItemStack backGroundItem;



    public static void init() {

        File config = new File(Main.instance.getDataFolder().getPath(), "GUIs/selection.yml");
        YamlConfiguration yamlConfiguration = YamlConfiguration.loadConfiguration(config);

        // Clearing in place keeps the instances that callers got from the getters, so a reload is
        // visible through them.
        clickActionsHashMap.clear();
        clickShops.clear();
        clickActivations.clear();
        getBooster.clear();
        activateSlots.clear();
        slots.clear();
        sound.clear();
        GUI_Initialisation.initialisation(yamlConfiguration, clickActionsHashMap, clickActivations, clickShops, pathSlots, gui, slots, getBooster, sound, activateSlots);

        // Rows: 6 gives 54 slots; if Rows is absent, getInt returns 0.
        size = yamlConfiguration.getInt("Rows") * 9;
        // Null when Title is missing.
        invtitle = yamlConfiguration.getString("Title");

        String pathBackground =  "Background";
        backgroundEnable = yamlConfiguration.getBoolean(pathBackground + ".Enabled");
        // Each failure path below (missing Material, unknown name, or out-of-range Submaterial)
        // sets backgroundEnable back to false before open passes it on.
        if (backgroundEnable){
            ItemStack backgroundItem;
            String material = yamlConfiguration.getString(pathBackground + ".Material");
            if (material != null) {
                try {
                    // Names must match an enum constant exactly, because valueOf is
                    // case-sensitive; a lower-case name throws and is caught below.
                    Material backgroundMaterial = Material.valueOf(material);
                    int submaterial = yamlConfiguration.getInt(pathBackground + ".Submaterial");
                    if (material == null) {
                        Bukkit.getConsoleSender().sendMessage(Messages.getMessage("Prefix", null) + " §4Background nicht gesetzt. (Material nicht gefunden)");
                        backgroundEnable = false;
                    } else {
                        if (Main.minecraf_material_old) {
                            // The damage value is converted to a short; an int above 32767 or
                            // below -32768 makes parseShort throw.
                            backgroundItem = new ItemStack(backgroundMaterial, 1, Short.parseShort(String.valueOf(submaterial)));
                        } else {
                            backgroundItem = new ItemStack(backgroundMaterial);
                        }
                        ItemMeta meta = backgroundItem.getItemMeta();
                        // Blank display name for the filler item.
                        meta.setDisplayName(" ");
                        backgroundItem.setItemMeta(meta);
                        // Only assigned on success, after the meta has been set.
                        backGroundItem = backgroundItem;
                    }
                }catch (Exception exception){
                    Bukkit.getConsoleSender().sendMessage(Messages.getMessage("Prefix", null) + " §4Background nicht gesetzt. (Material nicht gefunden)");
                    backgroundEnable = false;
                }
            }else{
                backgroundEnable = false;
            }
        }
    }


    public static void open(Player player, BoosterType boosterType, ItemStack clickedItem){
        // boosterType and clickedItem are forwarded unchanged to GUI_Generator, alongside the
        // loaded layout.
        GUI_Generator.openGUI(player, size, invtitle, backgroundEnable, backGroundItem, gui, clickActionsHashMap, clickShops, clickedItem, boosterType, key, slots);
    }


    public static HashMap<Integer, ClickAction> getClickActionsHashMap() {
        return clickActionsHashMap;
    }

    public static HashMap<Integer, ClickItemShop> getClickShops() {
        return clickShops;
    }

    public static HashMap<Integer, Integer> getClickActivations() {
        return clickActivations;
    }

    public static HashMap<Integer, BoosterType> getGetBooster() {
        return getBooster;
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

/*
 * Loads the overview menu layout from GUIs/overview.yml into static state and opens it for a
 * player. init clears the shared maps and slot list and hands them, with the YAML, to
 * GUI_Initialisation. It then reads the row count, the title and an optional background filler
 * item. open passes all of that state to GUI_Generator. init must run before open, because size,
 * title and background are only set there, and the getters expose the same collection instances
 * that init refills.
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

public class Overview {

    /**
     * Slot-keyed maps. They are cleared in place on each init rather than replaced, so references
     * already obtained through the getters stay valid after a reload.
     */
    private static HashMap<Integer, ClickAction> clickActionsHashMap = new HashMap<>();
    private static HashMap<Integer, ClickItemShop> clickShops = new HashMap<>();
    private static HashMap<Integer, Integer> clickActivations = new HashMap<>();

    /**
     * Constant handed to GUI_Generator.openGUI and returned by getKey; each GUI class in this
     * package holds its own distinct value.
     */
    private static final String key = "§1§3§b§4§e§f§7§b§3§r";
    private static List<Slot> slots = new ArrayList<>();

    private static final String pathSlots = "Slots";
    private static final String gui = "Overview";

    /**
     * Inventory size in slots, derived from the configured row count.
     */
    private static int size;
    private static String invtitle;
    private static HashMap<Integer, Sound> sound = new HashMap<>();
    private static boolean backgroundEnable;
    private static ItemStack backGroundItem;
    private static HashMap<Integer, BoosterType> activateSlots = new HashMap<>();



    public static void init() {

        // Resolved under the plugin data folder. loadConfiguration yields an empty configuration
        // when the file is missing, so every value read below then falls back to its default.
        File config = new File(Main.instance.getDataFolder().getPath(), "GUIs/overview.yml");
        YamlConfiguration yamlConfiguration = YamlConfiguration.loadConfiguration(config);

        clickActionsHashMap.clear();
        clickShops.clear();
        clickActivations.clear();
        activateSlots.clear();
        slots.clear();
        sound.clear();
        // Null is passed in the position where Selection passes its getBooster map.
        GUI_Initialisation.initialisation(yamlConfiguration, clickActionsHashMap, clickActivations, clickShops, pathSlots, gui, slots, null, sound, activateSlots);
        // Rows times nine columns: Rows: 3 gives 27, while an absent Rows key reads as 0 and gives
        // size 0.
        size = yamlConfiguration.getInt("Rows") * 9;
        invtitle = yamlConfiguration.getString("Title");

        String pathBackground =  "Background";
        // A missing Enabled key reads as false, which leaves the background off.
        backgroundEnable = yamlConfiguration.getBoolean(pathBackground + ".Enabled");
        if (backgroundEnable){
            ItemStack backgroundItem;
            String material = yamlConfiguration.getString(pathBackground + ".Material");
            if (material != null) {
                try {
                    // Material.valueOf throws IllegalArgumentException for a name that is not an
                    // enum constant. The catch below turns that into a console warning and a
                    // disabled background.
                    Material backgroundMaterial = Material.valueOf(material);
                    // An absent Submaterial key reads as 0.
                    int submaterial = yamlConfiguration.getInt(pathBackground + ".Submaterial");
                    if (material == null) {
                        Bukkit.getConsoleSender().sendMessage(Messages.getMessage("Prefix", null) + " §4Background nicht gesetzt. (Material nicht gefunden)");
                        backgroundEnable = false;
                    } else {
                        // On old material versions the damage value selects the variant.
                        // Short.parseShort throws for values outside the short range, such as
                        // 70000, and that case also lands in the catch.
                        if (Main.minecraf_material_old) {
                            backgroundItem = new ItemStack(backgroundMaterial, 1, Short.parseShort(String.valueOf(submaterial)));
                        } else {
                            backgroundItem = new ItemStack(backgroundMaterial);
                        }
                        ItemMeta meta = backgroundItem.getItemMeta();
                        // A single space as display name gives the filler a blank name on hover.
                        meta.setDisplayName(" ");
                        backgroundItem.setItemMeta(meta);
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


    public static void open(Player player){
        // Overview has no clicked item or booster type, so it passes an air stack and null for
        // them.
        GUI_Generator.openGUI(player, size, invtitle, backgroundEnable, backGroundItem, gui, clickActionsHashMap, clickShops, new ItemStack(Material.AIR), null, key, slots);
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

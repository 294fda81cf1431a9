/*
 * Loads the activation menu layout from GUIs/activation.yml into static state and hands that state
 * to GUI_Generator whenever a player opens the menu. init must run before open, because open reads
 * the size, title, background item and slot data that init fills. GUI_Initialisation fills the
 * click, shop, activation, slot, sound and activate-slot collections from the Slots section, then
 * init reads Rows, Title and Background itself. The collections are cleared and refilled in place,
 * never reassigned, so references returned by the getters stay the same objects across reloads.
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

public class Activation {

    /**
     * Keyed by Integer and filled only by GUI_Initialisation during init; the getters below hand
     * out these same maps.
     */
    private static HashMap<Integer, ClickAction> clickActionsHashMap = new HashMap<Integer, ClickAction>();
    private static HashMap<Integer, ClickItemShop> clickShops = new HashMap<Integer, ClickItemShop>();
    private static HashMap<Integer, Integer> clickActivations = new HashMap<Integer, Integer>();
    /**
     * Constant marker passed to GUI_Generator on every open and exposed through getKey.
     */
    private static final String key = "§1§3§b§4§e§f§7§b§1§r";
    private static List<Slot> slots = new ArrayList<Slot>();
    private static final String pathSlots = "Slots";
    private static final String gui = "Activation";
    private static int size;
    private static String invtitle;
    private static boolean backgroundEnable;
    private static ItemStack backGroundItem;
    private static HashMap<Integer, Sound> sound = new HashMap<Integer, Sound>();
    private static HashMap<Integer, BoosterType> activateSlots = new HashMap<Integer, BoosterType>();

    public static void init() {
        YamlConfiguration yamlConfiguration;
        File config;
        config = new File(Main.instance.getDataFolder().getPath(), "GUIs/activation.yml");
        yamlConfiguration = YamlConfiguration.loadConfiguration(config);

        // Emptied first so that entries from an earlier init do not survive a reload.
        clickActionsHashMap.clear();
        clickShops.clear();
        clickActivations.clear();
        activateSlots.clear();
        slots.clear();
        sound.clear();
        GUI_Initialisation.initialisation(yamlConfiguration, clickActionsHashMap, clickActivations, clickShops, pathSlots, gui, slots, null, sound, activateSlots);

        // Rows times nine; Rows: 3 gives 27, and a missing Rows key gives 0 because getInt
        // defaults to 0.
        Activation.size = yamlConfiguration.getInt("Rows") * 9;
        // Null when the Title key is absent.
        Activation.invtitle = yamlConfiguration.getString("Title");

        String path = "Background";
        // A missing Enabled key reads as false, leaving the background off.
        Activation.backgroundEnable = yamlConfiguration.getBoolean(path + ".Enabled");

        if (Activation.backgroundEnable) {
            String material;
            // Without a Material key the background is switched off rather than failing.
            if ((material = yamlConfiguration.getString(path + ".Material")) == null) {
                Activation.backgroundEnable = false;
            } else {
                Material backgroundMaterial;
                int submaterial;

                try {
                    // valueOf throws for a name that is not a Material constant, which lands in
                    // the catch below.
                    backgroundMaterial = Material.valueOf(material);
                    submaterial = yamlConfiguration.getInt(path + ".Submaterial");
                    if (material == null) {
                        Bukkit.getConsoleSender().sendMessage(Messages.getMessage("Prefix", null) + " §4Background nicht gesetzt. (Material nicht gefunden)");
                        Activation.backgroundEnable = false;
                    } else {
                        ItemStack item;
                        // On old-material servers the Submaterial value becomes the item's data
                        // value, e.g. Submaterial 7 gives damage 7; a value outside the short
                        // range makes parseShort throw into the catch.
                        if (Main.minecraf_material_old) {
                            item = new ItemStack(backgroundMaterial, 1, Short.parseShort(String.valueOf(submaterial)));
                        } else {
                            item = new ItemStack(backgroundMaterial);
                        }
                        ItemMeta meta = item.getItemMeta();
                        // A single space as display name keeps the filler from showing its
                        // material name on hover.
                        meta.setDisplayName(" ");
                        item.setItemMeta(meta);
                        Activation.backGroundItem = item;
                    }
                } catch (Exception e) {
                    // Any failure while building the item logs to the console and disables the
                    // background instead of aborting init.
                    Bukkit.getConsoleSender().sendMessage(Messages.getMessage("Prefix", null) + " §4Background nicht gesetzt. (Material nicht gefunden)");
                    Activation.backgroundEnable = false;
                }
            }
        }
    }

    /**
     * Uses whatever init last loaded; note the parameter order is type before clickedItem, unlike
     * Confirmation.open.
     */
    public static void open(Player player, BoosterType type, ItemStack clickedItem) {
        GUI_Generator.openGUI(player, size, invtitle, backgroundEnable, backGroundItem, gui, clickActionsHashMap, clickShops, clickedItem, type, key, slots);
    }

    /**
     * Returns the live map itself, so a caller's changes affect later opens until the next init.
     */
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

/*
 * Finds add-on jars in the plugin's Addons folder and loads their BoosterAddOn implementations
 * through ServiceLoader. It enables them in three passes, HIGH, NORMAL and then LOW priority, and
 * records each enabled state in a map. isLoaded, enable, disable and onDisable all read or update
 * that map, while loadedAddons keeps every discovered add-on whether or not it enabled.
 */
package de.zaltelor.booster.main;

import de.zaltelor.booster.enums.BoosterAPIPriority;
import de.zaltelor.booster.objects.BoosterAddOn;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.ServiceLoader;

import org.bukkit.Bukkit;

public class BoosterAddOnManager {

    private final String ADDONS_PATH = "./plugins/Booster/Addons/";

    private ServiceLoader<BoosterAddOn> loader;

    private ArrayList<BoosterAddOn> loadedAddons = new ArrayList<>();
    private HashMap<BoosterAddOn, Boolean> loadedAddOnlist = new HashMap<>();

    private URL[] urls;

    public BoosterAddOnManager() {
        File dir = new File(ADDONS_PATH);
        // Creates the folder first so the jar listing below has a directory to read.
        if (!dir.exists()) {
            dir.mkdirs();
        }
        ArrayList<URL> urls = new ArrayList<>();
        for (File file : dir.listFiles((folder, name) -> name.endsWith(".jar"))) {
            try {
                urls.add(file.toURI().toURL());
            } catch (MalformedURLException e) {
                e.printStackTrace();
            }
        }
        this.urls = urls.toArray(new URL[]{});
        // The class loader's parent is the plugin's own loader, so add-on classes can resolve the
        // plugin's types, such as BoosterAddOn.
        loader = ServiceLoader.load(BoosterAddOn.class, URLClassLoader.newInstance(this.urls, Main.class.getClassLoader()));
        for (BoosterAddOn addon : loader) {
            this.loadedAddons.add(addon);
        }
        // Each pass scans the full list and enables only the matching priority, so all HIGH
        // add-ons come before any NORMAL or LOW one.
        this.enableList(BoosterAPIPriority.HIGH);
        this.enableList(BoosterAPIPriority.NORMAL);
        this.enableList(BoosterAPIPriority.LOW);
    }

    private void enableList(BoosterAPIPriority priority) {
        for (BoosterAddOn addon : this.loadedAddons) {
            if (addon.getPriority() != priority)
                continue;
            if (addon.onEnable(Main.instance)) {
                Bukkit.getConsoleSender().sendMessage(Messages.getMessage("Prefix", null) + " §2Loaded addon: " + addon.getName() + " §ev" + addon.getVersion());
                loadedAddOnlist.put(addon, true);
            } else {
                Bukkit.getConsoleSender().sendMessage(Messages.getMessage("Prefix", null) + " §4Failed to load addon: " + addon.getName() + " §ev" + addon.getVersion());
            }
        }
    }

    /**
     * An add-on missing from the map counts as not loaded.
     */
    public boolean isLoaded(BoosterAddOn plugin) {
        Boolean b = loadedAddOnlist.get(plugin);
        if (b == null)
            return false;
        else
            return b;
    }

    /**
     * Marks every discovered add-on as disabled and calls onDisable on each one, including those
     * whose onEnable failed.
     */
    public void onDisable() {
        for (BoosterAddOn addon : this.loadedAddons) {
            loadedAddOnlist.put(addon, false);
            addon.onDisable();
        }
    }

    public BoosterAddOn getAddonByName(String addonName) {
        for (BoosterAddOn addon : this.loadedAddons) {
            // Name matching is exact and case-sensitive; the first match wins, and null is
            // returned when none matches.
            if (addon.getName().contentEquals(addonName)) return addon;
        }
        return null;
    }

    public ArrayList<BoosterAddOn> getAddons() {
        // Returns the internal list itself, so changes by the caller affect this manager.
        return this.loadedAddons;
    }

    public void disable(BoosterAddOn plugin) {
        loadedAddOnlist.put(plugin, false);
        plugin.onDisable();
    }

    public boolean enable(BoosterAddOn plugin) {
        // The add-on is marked loaded only when onEnable succeeds.
        boolean loaded = plugin.onEnable(Main.instance);
        loadedAddOnlist.put(plugin, loaded);
        return loaded;
    }

}

// Part of the stand-in server: an entry that lists another plug-in (PlaceholderAPI, Vault, ...) as
// installed; its API is the stand-in in stubs/.
package org.bukkit.craftbukkit;

import java.io.File;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;

public class InstalledPlugin implements Plugin {
    private final PluginDescriptionFile description;

    public InstalledPlugin(String name) {
        description = new PluginDescriptionFile(name, "stand-in", name);
    }

    @Override
    public String getName() {
        return description.getName();
    }

    @Override
    public File getDataFolder() {
        return new File("plugins", getName());
    }

    @Override
    public PluginDescriptionFile getDescription() {
        return description;
    }

    @Override
    public Server getServer() {
        return Bukkit.getServer();
    }

    @Override
    public boolean isEnabled() {
        return true;
    }

    @Override
    public void onEnable() {
    }

    @Override
    public void onDisable() {
    }
}

// Part of the stand-in server: lists the other plug-ins as installed, registers Vault's economy,
// and holds the host words that reach their stand-in APIs.
package org.bukkit.craftbukkit;

import java.io.PrintStream;

import com.sk89q.worldguard.WorldGuard;

import me.clip.placeholderapi.PlaceholderAPI;

import net.milkbowl.vault.economy.Economy;
import net.milkbowl.vault.economy.StandInEconomy;

import org.bukkit.OfflinePlayer;
import org.bukkit.Server;
import org.bukkit.plugin.ServicePriority;

public final class Integrations {
    private static StandInEconomy economy;

    private Integrations() {
    }

    /** Clears what the stand-in APIs keep in static fields, for a new server in the same JVM. */
    static void reset() {
        PlaceholderAPI.unregisterAll();
        WorldGuard.reset();
        economy = null;
    }

    static void install(Server server, String name) {
        InstalledPlugin plugin = new InstalledPlugin(name);
        server.getPluginManager().addPlugin(plugin);
        if (name.equals("Vault")) {
            economy = new StandInEconomy();
            server.getServicesManager().register(Economy.class, economy, plugin, ServicePriority.Normal);
        }
    }

    static boolean hostWord(Server server, PrintStream out, String line, String[] w) {
        switch (w[0]) {
            case "money": {
                if (economy == null) throw new IllegalStateException("Vault is not installed");
                OfflinePlayer p = server.getOfflinePlayer(w[1]);
                if (w.length > 2) economy.setBalance(p, Double.parseDouble(w[2]));
                out.println("[Money] " + w[1] + ": " + economy.getBalance(p));
                return true;
            }
            default:
                return false;
        }
    }
}

// Part of the stand-in server: lists the other plug-ins as installed, registers Vault's economy,
// and holds the host words that reach their stand-in APIs.
package org.bukkit.craftbukkit;

import java.io.PrintStream;

import com.sk89q.worldguard.WorldGuard;
import com.sk89q.worldguard.protection.regions.ProtectedCuboidRegion;

import me.angeschossen.lands.api.events.player.area.PlayerAreaLeaveEvent;

import me.clip.placeholderapi.PlaceholderAPI;

import net.craftersland.data.bridge.api.events.SyncCompleteEvent;

import net.milkbowl.vault.economy.Economy;
import net.milkbowl.vault.economy.StandInEconomy;

import org.bukkit.Location;
import org.bukkit.OfflinePlayer;
import org.bukkit.Server;
import org.bukkit.entity.Player;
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
                // setBalance belongs to StandInEconomy alone, since Vault's Economy changes
                // balances only by deposits and withdrawals.
                if (w.length > 2) economy.setBalance(p, Double.parseDouble(w[2]));
                out.println("[Money] " + w[1] + ": " + economy.getBalance(p));
                return true;
            }
            case "papi":
                server.output("Papi", PlaceholderAPI.setPlaceholders(server.getOfflinePlayer(w[1]), w.length > 2 ? line.split(" +", 3)[2] : ""));
                return true;
            case "region": {
                ProtectedCuboidRegion region = new ProtectedCuboidRegion(w[2], Integer.parseInt(w[3]), Integer.parseInt(w[4]), Integer.parseInt(w[5]),
                        Integer.parseInt(w[6]), Integer.parseInt(w[7]), Integer.parseInt(w[8]));
                WorldGuard.getInstance().getPlatform().getRegionContainer().get(w[1]).addRegion(region);
                out.println("[Server] " + region);
                return true;
            }
            case "tp": {
                Player p = StandInServer.player(server, w[1]);
                p.teleport(new Location(p.getWorld(), Double.parseDouble(w[2]), Double.parseDouble(w[3]), Double.parseDouble(w[4])));
                out.println("[Server] " + p.getName() + " is at " + p.getLocation());
                return true;
            }
            case "leavearea": {
                Player p = StandInServer.player(server, w[1]);
                server.getPluginManager().callEvent(new PlayerAreaLeaveEvent(p));
                out.println("[Server] " + p.getName() + " left a Lands area");
                return true;
            }
            case "synced": {
                Player p = StandInServer.player(server, w[1]);
                server.getPluginManager().callEvent(new SyncCompleteEvent(p));
                out.println("[Server] " + p.getName() + "'s data is synced");
                return true;
            }
            default:
                return false;
        }
    }
}

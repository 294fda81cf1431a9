// The stand-in server (the host program's part, not Bukkit's API): loads the plug-in jars from
// plugins/, enables them, then reads one line at a time from standard input. A line is a console
// command unless it starts with a host word (see README). Everything a receiver gets prints as
// "[receiver] text".
package org.bukkit.craftbukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;

/**
 * Only two constants here; Bukkit defines every game enchantment.
 */
public class StandInServer {
    /** The other plug-ins whose API stand-ins are in stubs/, listed as installed unless left out. */
    public static final List<String> INTEGRATIONS = List.of("PlaceholderAPI", "Vault", "WorldGuard", "WorldEdit", "Lands", "MySQLPlayerDataBridge", "Jobs");

    private final Server server;
    private final PrintStream out;
    private boolean stopped;

    public StandInServer(PrintStream out, Collection<String> without) {
        this.out = out;
        this.server = new Server(out);
        Integrations.reset();
        for (String name : INTEGRATIONS) {
            if (!without.contains(name)) Integrations.install(server, name);
        }
    }

    public Server getServer() {
        return server;
    }

    public void start(List<File> pluginFiles) throws Exception {
        server.loadPlugins(pluginFiles);
        server.enablePlugins();
        out.println("[Server] Done");
    }

    public boolean isStopped() {
        return stopped;
    }

    /** Runs one input line, then the async tasks it queued. */
    public void line(String line) {
        line = line.stripLeading();
        if (line.isEmpty() || line.startsWith("#") || stopped) return;
        String[] w = line.split(" +");
        try {
            if (!hostWord(line, w) && !Integrations.hostWord(server, out, line, w) && !GameEvents.hostWord(server, out, line, w)) {
                server.dispatchCommand(server.getConsoleSender(), line);
            }
        } catch (RuntimeException e) {
            out.println("[Server] " + e);
        }
        // Async tasks run here, on this thread, once each line is done; Bukkit's scheduler runs
        // them on worker threads beside the main thread.
        server.getScheduler().runAsyncTasks();
    }

    private Player player(String name) {
        return player(server, name);
    }

    static Player player(Server server, String name) {
        Player p = server.getPlayerExact(name);
        if (p == null) throw new IllegalArgumentException(name + " is not online");
        return p;
    }

    private CommandSender sender(String name) {
        return name.equalsIgnoreCase("console") ? server.getConsoleSender() : player(name);
    }

    private static String rest(String line, int words) {
        String[] parts = line.split(" +", words + 1);
        return parts.length > words ? parts[words] : "";
    }

    private boolean hostWord(String line, String[] w) {
        switch (w[0]) {
            case "join": {
                // Every player joins at this same spot in "world", not at a spawn point or a saved
                // position as in the game.
                Player p = new Player(w[1], new Location(server.getWorld("world"), 0.5, 64, 0.5));
                p.getPermissions().addAll(Arrays.asList(w).subList(2, w.length));
                server.addOnline(p);
                out.println("[Server] " + p.getName() + " joined the game");
                server.getPluginManager().callEvent(new PlayerJoinEvent(p));
                return true;
            }
            case "quit": {
                Player p = player(w[1]);
                server.getPluginManager().callEvent(new PlayerQuitEvent(p));
                server.removeOnline(p);
                out.println("[Server] " + p.getName() + " left the game");
                return true;
            }
            case "perm": {
                Player p = player(w[1]);
                for (String perm : Arrays.copyOfRange(w, 2, w.length)) {
                    if (perm.startsWith("-")) p.getPermissions().remove(perm.substring(1));
                    else p.getPermissions().add(perm);
                }
                return true;
            }
            case "as":
                server.dispatchCommand(player(w[1]), rest(line, 2));
                return true;
            case "tab":
                out.println("[Tab] " + String.join(", ", server.tabComplete(sender(w[1]), rest(line, 2).replaceFirst("^ +", ""))));
                return true;
            case "click": {
                Player p = player(w[1]);
                int slot = Integer.parseInt(w[2]);
                InventoryView view = p.getOpenInventory();
                Inventory top = view.getTopInventory();
                Inventory clicked = slot < top.getSize() ? top : view.getBottomInventory();
                // Slots past the top inventory map straight onto the bottom one, so with a 27-slot
                // top, slot 30 becomes 3. Bukkit's raw slots put the player's hotbar after the
                // main rows.
                InventoryClickEvent event = new InventoryClickEvent(view, clicked, slot < top.getSize() ? slot : slot - top.getSize());
                server.getPluginManager().callEvent(event);
                out.println("[Server] click " + (event.isCancelled() ? "cancelled" : "allowed"));
                return true;
            }
            case "wait": {
                long ticks = Math.round(Double.parseDouble(w[1]) * 20);
                for (long i = 0; i < ticks; i++) server.getScheduler().tick();
                return true;
            }
            case "stop":
                stop();
                return true;
            default:
                return false;
        }
    }

    public void stop() {
        if (stopped) return;
        stopped = true;
        server.disablePlugins();
        out.println("[Server] Stopped");
    }

    /** Starts in this folder with the jars in plugins/; "--without=Vault,Lands" leaves integrations out. */
    public static void main(String[] args) throws Exception {
        List<String> without = new ArrayList<>();
        for (String arg : args) {
            if (arg.startsWith("--without=")) without.addAll(Arrays.asList(arg.substring(10).split(",")));
        }
        File dir = new File("plugins");
        dir.mkdirs();
        List<File> jars = new ArrayList<>();
        File[] files = dir.listFiles((d, n) -> n.endsWith(".jar"));
        if (files != null) {
            Arrays.sort(files);
            jars.addAll(Arrays.asList(files));
        }
        PrintStream out = new PrintStream(System.out, true, StandardCharsets.UTF_8);
        StandInServer host = new StandInServer(out, without);
        host.start(jars);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        while (!host.isStopped() && (line = in.readLine()) != null) {
            host.line(line);
        }
        host.stop();
        System.exit(0);
    }
}

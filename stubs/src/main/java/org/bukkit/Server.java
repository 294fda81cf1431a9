// Stand-in for the Bukkit API's Server: the state of the one stand-in server (players, worlds,
// plug-ins, commands, scheduler) and the output that every message ends in, one line a receiver.
package org.bukkit;

import java.io.File;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;

public class Server {
    private final PrintStream out;
    private final ConsoleCommandSender console = new ConsoleCommandSender();
    private final BukkitScheduler scheduler = new BukkitScheduler();
    private final PluginManager pluginManager = new PluginManager();
    private final ServicesManager servicesManager = new ServicesManager();
    private final Map<String, Player> online = new LinkedHashMap<>();
    private final Map<UUID, OfflinePlayer> offline = new LinkedHashMap<>();
    private final Map<String, World> worlds = new LinkedHashMap<>();
    private final Map<String, PluginCommand> commands = new LinkedHashMap<>();
    private final List<JavaPlugin> loaded = new ArrayList<>();
    private final List<PluginClassLoader> loaders = new ArrayList<>();

    public Server(PrintStream out) {
        this.out = out;
        worlds.put("world", new World("world"));
        Bukkit.setServer(this);
    }

    /** Prints what a receiver gets, a line each, colour codes removed. */
    public void output(String receiver, String message) {
        if (message == null) message = "null";
        for (String line : message.replaceAll("§.", "").split("\n", -1)) {
            out.println("[" + receiver + "] " + line);
        }
        out.flush();
    }

    public String getVersion() {
        return "git-StandIn (MC: 1.20.4)";
    }

    public String getBukkitVersion() {
        return "1.20.4-R0.1-SNAPSHOT";
    }

    public ConsoleCommandSender getConsoleSender() {
        return console;
    }

    public BukkitScheduler getScheduler() {
        return scheduler;
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public ServicesManager getServicesManager() {
        return servicesManager;
    }

    public Collection<? extends Player> getOnlinePlayers() {
        return new ArrayList<>(online.values());
    }

    /**
     * Matches only a whole name, ignoring case; Bukkit's server also matches a name prefix when no
     * whole name fits.
     */
    public Player getPlayer(String name) {
        for (Player p : online.values()) {
            if (p.getName().equalsIgnoreCase(name)) return p;
        }
        return null;
    }

    /**
     * Looks the name up as stored, so case matters here, while Bukkit's getPlayerExact ignores
     * case.
     */
    public Player getPlayerExact(String name) {
        return online.get(name);
    }

    public Player getPlayer(UUID uuid) {
        for (Player p : online.values()) {
            if (p.getUniqueId().equals(uuid)) return p;
        }
        return null;
    }

    /** Every name gets an offline player, as on an offline-mode server; online players are themselves. */
    public OfflinePlayer getOfflinePlayer(String name) {
        Player player = getPlayer(name);
        if (player != null) return player;
        UUID uuid = Player.offlineUUID(name);
        return offline.computeIfAbsent(uuid, u -> new StandInOfflinePlayer(name, u));
    }

    public OfflinePlayer getOfflinePlayer(UUID uuid) {
        Player player = getPlayer(uuid);
        if (player != null) return player;
        return offline.computeIfAbsent(uuid, u -> new StandInOfflinePlayer(null, u));
    }

    public int broadcastMessage(String message) {
        output("Broadcast", message);
        return online.size() + 1;
    }

    public World getWorld(String name) {
        return worlds.get(name);
    }

    public World getOrCreateWorld(String name) {
        return worlds.computeIfAbsent(name, World::new);
    }

    public List<World> getWorlds() {
        return new ArrayList<>(worlds.values());
    }

    public PluginCommand getPluginCommand(String name) {
        for (PluginCommand command : commands.values()) {
            if (command.getName().equalsIgnoreCase(name) || command.getAliases().contains(name.toLowerCase())) return command;
        }
        return null;
    }

    public void addOnline(Player player) {
        online.put(player.getName(), player);
        offline.remove(player.getUniqueId());
    }

    public void removeOnline(Player player) {
        online.remove(player.getName());
        player.setOnline(false);
        offline.put(player.getUniqueId(), new StandInOfflinePlayer(player.getName(), player.getUniqueId()));
    }

    /** Runs a command line as the sender would type it; false where no plug-in has the command. */
    public boolean dispatchCommand(CommandSender sender, String line) {
        String[] parts = line.startsWith("/") ? line.substring(1).split(" ") : line.split(" ");
        PluginCommand command = getPluginCommand(parts[0]);
        if (command == null || command.getExecutor() == null) {
            sender.sendMessage("Unknown command. Type \"/help\" for help.");
            return false;
        }
        String[] args = new String[parts.length - 1];
        System.arraycopy(parts, 1, args, 0, args.length);
        try {
            // The executor's boolean is dropped, so returning false sends nothing more, unlike
            // Bukkit, which then sends the command's usage message when one is set.
            command.getExecutor().onCommand(sender, command, parts[0], args);
        } catch (Throwable e) {
            sender.sendMessage("An internal error occurred while attempting to perform this command");
            System.err.println("Unhandled exception executing command '" + line + "' in plugin " + command.getPlugin().getName());
            e.printStackTrace();
        }
        return true;
    }

    /** The tab suggestions for a partly typed command line. */
    public List<String> tabComplete(CommandSender sender, String line) {
        String[] parts = (line.startsWith("/") ? line.substring(1) : line).split(" ", -1);
        PluginCommand command = getPluginCommand(parts[0]);
        if (command == null || command.getTabCompleter() == null || parts.length < 2) return new ArrayList<>();
        String[] args = new String[parts.length - 1];
        System.arraycopy(parts, 1, args, 0, args.length);
        List<String> result = command.getTabCompleter().onTabComplete(sender, command, parts[0], args);
        return result == null ? new ArrayList<>() : result;
    }

    /** Loads the plug-in jars (or class folders) with their plugin.yml, those they depend on first. */
    public void loadPlugins(List<File> files) throws Exception {
        List<JavaPlugin> found = new ArrayList<>();
        for (File file : files) {
            PluginClassLoader loader = new PluginClassLoader(file, loaders);
            PluginDescriptionFile description;
            URL yml = loader.findResource("plugin.yml");
            if (yml == null) throw new IllegalArgumentException(file + " has no plugin.yml");
            try (var in = yml.openStream()) {
                description = new PluginDescriptionFile(in);
            }
            loaders.add(loader);
            JavaPlugin plugin = (JavaPlugin) loader.loadClass(description.getMain()).getDeclaredConstructor().newInstance();
            plugin.init(description, new File("plugins", description.getName()), loader);
            for (Map.Entry<String, Map<String, Object>> c : description.getCommands().entrySet()) {
                List<String> aliases = new ArrayList<>();
                Object a = c.getValue().get("aliases");
                if (a instanceof List) for (Object o : (List<?>) a) aliases.add(String.valueOf(o).toLowerCase());
                else if (a != null) aliases.add(String.valueOf(a).toLowerCase());
                commands.put(c.getKey(), new PluginCommand(c.getKey(), aliases, plugin));
            }
            found.add(plugin);
        }
        // A plug-in waits only for depend or softdepend names among plug-ins still in the list, so
        // a hard dependency that was never loaded is ignored here, while Bukkit refuses to load
        // such a plug-in; when every plug-in waits, the first one in the list goes next.
        while (!found.isEmpty()) {
            JavaPlugin next = found.get(0);
            for (JavaPlugin p : found) {
                boolean waits = false;
                for (JavaPlugin o : found) {
                    if (o != p && (p.getDescription().getDepend().contains(o.getName()) || p.getDescription().getSoftDepend().contains(o.getName()))) waits = true;
                }
                if (!waits) {
                    next = p;
                    break;
                }
            }
            found.remove(next);
            loaded.add(next);
            pluginManager.addPlugin(next);
        }
    }

    public void enablePlugins() {
        for (JavaPlugin plugin : loaded) {
            out.println("[Server] Enabling " + plugin.getName() + " v" + plugin.getDescription().getVersion());
            plugin.setEnabled(true);
            try {
                plugin.onEnable();
            } catch (Throwable e) {
                System.err.println("Error occurred while enabling " + plugin.getName());
                e.printStackTrace();
                plugin.setEnabled(false);
            }
        }
        scheduler.runAsyncTasks();
    }

    public void disablePlugins() {
        for (int i = loaded.size() - 1; i >= 0; i--) {
            JavaPlugin plugin = loaded.get(i);
            if (!plugin.isEnabled()) continue;
            out.println("[Server] Disabling " + plugin.getName());
            try {
                plugin.onDisable();
            } catch (Throwable e) {
                System.err.println("Error occurred while disabling " + plugin.getName());
                e.printStackTrace();
            }
            plugin.setEnabled(false);
            scheduler.cancelTasks(plugin);
            pluginManager.unregisterAll(plugin);
        }
        for (PluginClassLoader loader : loaders) {
            try {
                loader.close();
            } catch (Exception ignored) {
                // the jar stays open until the JVM ends
            }
        }
    }

    /** An offline player that the server knows by name or UUID. */
    private static final class StandInOfflinePlayer implements OfflinePlayer {
        private final String name;
        private final UUID uuid;

        StandInOfflinePlayer(String name, UUID uuid) {
            this.name = name;
            this.uuid = uuid;
        }

        @Override
        public String getName() {
            return name;
        }

        @Override
        public UUID getUniqueId() {
            return uuid;
        }

        @Override
        public boolean isOnline() {
            return Bukkit.getPlayer(uuid) != null;
        }

        @Override
        public Player getPlayer() {
            return Bukkit.getPlayer(uuid);
        }
    }

    /**
     * Loads a plug-in's own classes first, then those of the other plug-ins, then the server's:
     * each server started in one JVM gets fresh plug-in classes, and plug-ins see each other.
     */
    static final class PluginClassLoader extends URLClassLoader {
        static {
            ClassLoader.registerAsParallelCapable();
        }

        private final List<PluginClassLoader> others;

        PluginClassLoader(File file, List<PluginClassLoader> others) throws Exception {
            super(new URL[] {file.toURI().toURL()}, Server.class.getClassLoader());
            this.others = others;
        }

        Class<?> findOwn(String name) {
            synchronized (getClassLoadingLock(name)) {
                Class<?> c = findLoadedClass(name);
                if (c != null) return c;
                try {
                    return findClass(name);
                } catch (ClassNotFoundException e) {
                    return null;
                }
            }
        }

        @Override
        protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
            if (!name.startsWith("java.")) {
                Class<?> c = findOwn(name);
                if (c != null) return c;
                for (PluginClassLoader other : others) {
                    if (other == this) continue;
                    c = other.findOwn(name);
                    if (c != null) return c;
                }
            }
            return super.loadClass(name, resolve);
        }

        @Override
        public URL getResource(String name) {
            URL url = findResource(name);
            return url != null ? url : super.getResource(name);
        }
    }
}

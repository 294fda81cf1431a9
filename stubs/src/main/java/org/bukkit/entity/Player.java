// Stand-in for the Bukkit API's Player: what it is sent goes to the stand-in server's output,
// marked with its name; permissions are granted per player by the host.
package org.bukkit.entity;

import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.OfflinePlayer;
import org.bukkit.Sound;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;

public class Player extends HumanEntity implements CommandSender, OfflinePlayer {
    private final String name;
    private final UUID uuid;
    private final Set<String> permissions = new HashSet<>();
    private boolean allowFlight;
    private boolean online = true;

    public Player(String name, Location location) {
        super(EntityType.PLAYER, location);
        this.name = name;
        this.uuid = offlineUUID(name);
    }

    /** The UUID an offline-mode server gives a name. */
    public static UUID offlineUUID(String name) {
        return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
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
    public void sendMessage(String message) {
        Bukkit.getServer().output(name, message);
    }

    @Override
    public boolean hasPermission(String permission) {
        // A granted "*" matches every node here, and only granted nodes count; Bukkit has no
        // built-in wildcard and also grants nodes by their defaults, such as to operators.
        return permissions.contains(permission) || permissions.contains("*");
    }

    public Set<String> getPermissions() {
        return permissions;
    }

    @Override
    public boolean isOnline() {
        return online;
    }

    public void setOnline(boolean online) {
        this.online = online;
    }

    @Override
    public Player getPlayer() {
        return online ? this : null;
    }

    public boolean getAllowFlight() {
        return allowFlight;
    }

    public void setAllowFlight(boolean flight) {
        allowFlight = flight;
    }

    /** As in the game, a new game mode sets flight: allowed in creative and spectator only. */
    @Override
    public void setGameMode(GameMode mode) {
        super.setGameMode(mode);
        allowFlight = mode == GameMode.CREATIVE || mode == GameMode.SPECTATOR;
    }

    public void playSound(Location location, Sound sound, float volume, float pitch) {
        // Only the sound's name is printed; the location, volume and pitch are ignored, where
        // Bukkit plays the sound there with them.
        Bukkit.getServer().output(name, "(sound " + sound + ")");
    }

    @Override
    public InventoryView openInventory(Inventory inv) {
        InventoryView view = super.openInventory(inv);
        Bukkit.getServer().output(name, "(inventory " + inv.getTitle() + ")");
        for (int i = 0; i < inv.getSize(); i++) {
            if (inv.getItem(i) != null) Bukkit.getServer().output(name, "(slot " + i + ": " + inv.getItem(i) + ")");
        }
        return view;
    }

    @Override
    public void closeInventory() {
        if (hasOpenInventory()) Bukkit.getServer().output(name, "(inventory closed)");
        super.closeInventory();
    }
}

package de.zaltelor.booster.main;

import org.bukkit.entity.Player;
import org.bukkit.metadata.FixedMetadataValue;

public class Firework {

    /**
     * Launches a firework at the player. It carries the "nodamage" metadata, so
     * Listener.onFireworkDamage keeps it from hurting players.
     */
    public static void fire(Player player) {
        org.bukkit.entity.Firework firework = player.getWorld().spawn(player.getLocation(), org.bukkit.entity.Firework.class);
        firework.setMetadata("nodamage", new FixedMetadataValue(Main.instance, true));
    }
}

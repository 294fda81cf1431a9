/*
 * Prints a fixed startup banner to the server console, one console message per line, with a credit
 * line and the given version string near the end. The § codes are Minecraft color codes: §2 makes
 * the text dark green and §6 shows the name and version in gold.
 */
package de.zaltelor.booster.main;

import org.bukkit.Bukkit;

public class begruesung {
    public static void send(String version) {
        Bukkit.getConsoleSender().sendMessage("§2----------------------------------------------------");
        Bukkit.getConsoleSender().sendMessage("§2");
        Bukkit.getConsoleSender().sendMessage("§2  ____                  _            ");
        Bukkit.getConsoleSender().sendMessage("§2 |  _ \\                | |           ");
        Bukkit.getConsoleSender().sendMessage("§2 | |_) | ___   ___  ___| |_ ___ _ __ ");
        Bukkit.getConsoleSender().sendMessage("§2 |  _ < / _ \\ / _ \\/ __| __/ _ \\ '__|");
        Bukkit.getConsoleSender().sendMessage("§2 | |_) | (_) | (_) \\__ \\ ||  __/ |   ");
        Bukkit.getConsoleSender().sendMessage("§2 |____/ \\___/ \\___/|___/\\__\\___|_|   ");
        Bukkit.getConsoleSender().sendMessage("§2");
        Bukkit.getConsoleSender().sendMessage("§2Das Plugin Booster wurde von §6MaxMuster§2 programmiert!");
        Bukkit.getConsoleSender().sendMessage("§2Version: §6" + version);
        Bukkit.getConsoleSender().sendMessage("§2");
        Bukkit.getConsoleSender().sendMessage("§2----------------------------------------------------");
    }
}

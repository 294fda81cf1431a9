// Stand-in for Vault's API, written for this project's tests/console.
package net.milkbowl.vault.economy;

import org.bukkit.OfflinePlayer;

/** The economy service a plug-in looks up through Bukkit's ServicesManager. */
public interface Economy {

    boolean isEnabled();

    String getName();

    String format(double amount);

    boolean hasAccount(OfflinePlayer player);

    double getBalance(OfflinePlayer player);

    boolean has(OfflinePlayer player, double amount);

    EconomyResponse withdrawPlayer(OfflinePlayer player, double amount);

    EconomyResponse depositPlayer(OfflinePlayer player, double amount);
}

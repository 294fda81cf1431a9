// Stand-in for Vault's API (a working economy provider), written for this project's tests/console.
package net.milkbowl.vault.economy;

import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.milkbowl.vault.economy.EconomyResponse.ResponseType;

import org.bukkit.OfflinePlayer;

/**
 * Economy keeping one balance per player UUID in memory; unknown players have 0.
 * A withdrawal larger than the balance fails and leaves the balance unchanged.
 */
public class StandInEconomy implements Economy {

    private final Map<UUID, Double> balances = new ConcurrentHashMap<>();

    @Override
    public boolean isEnabled() {
        return true;
    }

    @Override
    public String getName() {
        return "StandInEconomy";
    }

    @Override
    public String format(double amount) {
        return String.format(Locale.ROOT, "%.2f", amount);
    }

    @Override
    public boolean hasAccount(OfflinePlayer player) {
        // every player has an account, starting at 0
        return player != null;
    }

    @Override
    public double getBalance(OfflinePlayer player) {
        return player == null ? 0 : getBalance(player.getUniqueId());
    }

    /**
     * Vault's Economy has no getBalance by UUID and no setBalance, so these are reachable only
     * through this class.
     */
    public double getBalance(UUID id) {
        return balances.getOrDefault(id, 0.0);
    }

    public void setBalance(OfflinePlayer player, double amount) {
        setBalance(player.getUniqueId(), amount);
    }

    public void setBalance(UUID id, double amount) {
        balances.put(id, amount);
    }

    @Override
    public boolean has(OfflinePlayer player, double amount) {
        return getBalance(player) >= amount;
    }

    @Override
    public EconomyResponse withdrawPlayer(OfflinePlayer player, double amount) {
        if (player == null) return new EconomyResponse(amount, 0, ResponseType.FAILURE, "No player given");
        if (amount < 0) {
            return new EconomyResponse(amount, getBalance(player), ResponseType.FAILURE, "Cannot withdraw a negative amount");
        }
        synchronized (balances) {
            double now = getBalance(player);
            if (now < amount) {
                return new EconomyResponse(amount, now, ResponseType.FAILURE, "Insufficient funds");
            }
            balances.put(player.getUniqueId(), now - amount);
            return new EconomyResponse(amount, now - amount, ResponseType.SUCCESS, null);
        }
    }

    @Override
    public EconomyResponse depositPlayer(OfflinePlayer player, double amount) {
        if (player == null) return new EconomyResponse(amount, 0, ResponseType.FAILURE, "No player given");
        if (amount < 0) {
            return new EconomyResponse(amount, getBalance(player), ResponseType.FAILURE, "Cannot deposit a negative amount");
        }
        synchronized (balances) {
            double after = getBalance(player) + amount;
            balances.put(player.getUniqueId(), after);
            return new EconomyResponse(amount, after, ResponseType.SUCCESS, null);
        }
    }

    /** Host/test hook: forgets every balance. */
    public void clear() {
        balances.clear();
    }
}

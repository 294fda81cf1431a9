// Stand-in for Vault's API, written for this project's tests/console.
package net.milkbowl.vault.economy;

/** Outcome of an economy call: the amount asked for, the balance afterwards and whether it worked. */
public class EconomyResponse {

    public enum ResponseType {
        SUCCESS, FAILURE, NOT_IMPLEMENTED
    }

    public final double amount;
    public final double balance;
    public final ResponseType type;
    public final String errorMessage;

    public EconomyResponse(double amount, double balance, ResponseType type, String errorMessage) {
        this.amount = amount;
        this.balance = balance;
        this.type = type;
        this.errorMessage = errorMessage;
    }

    public boolean transactionSuccess() {
        return type == ResponseType.SUCCESS;
    }

    @Override
    public String toString() {
        return "EconomyResponse[" + type + ", amount=" + amount + ", balance=" + balance
                + (errorMessage == null ? "" : ", error=" + errorMessage) + "]";
    }
}

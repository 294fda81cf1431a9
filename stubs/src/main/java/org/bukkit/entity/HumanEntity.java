// Stand-in for the Bukkit API's HumanEntity: game mode, inventory and the open inventory view.
package org.bukkit.entity;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public class HumanEntity extends LivingEntity {
    private GameMode gameMode = GameMode.SURVIVAL;
    private final PlayerInventory inventory = new PlayerInventory(this);
    private InventoryView openView;

    public HumanEntity(EntityType type, Location location) {
        super(type, location);
    }

    public GameMode getGameMode() {
        return gameMode;
    }

    public void setGameMode(GameMode mode) {
        gameMode = mode;
    }

    public PlayerInventory getInventory() {
        return inventory;
    }

    @Deprecated
    public ItemStack getItemInHand() {
        return inventory.getItemInHand();
    }

    /** The open inventory; with none open, the crafting view over the player's own inventory. */
    public InventoryView getOpenInventory() {
        // Each call builds a new, empty crafting grid, so nothing set in it is kept; in Bukkit
        // this is the player's lasting view.
        if (openView == null) return new InventoryView(new Inventory(null, 5, "Crafting"), inventory, this, "Crafting");
        return openView;
    }

    public InventoryView openInventory(Inventory inv) {
        openView = new InventoryView(inv, inventory, this, inv.getTitle());
        return openView;
    }

    public void closeInventory() {
        openView = null;
    }

    public boolean hasOpenInventory() {
        return openView != null;
    }
}

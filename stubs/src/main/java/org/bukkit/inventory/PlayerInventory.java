// Stand-in for the Bukkit API's PlayerInventory: 36 slots, the first held in hand.
package org.bukkit.inventory;

import org.bukkit.entity.HumanEntity;

/**
 * There are no armor or off-hand slots, unlike Bukkit, and the main hand is always slot 0.
 */
public class PlayerInventory extends Inventory {
    private final HumanEntity owner;

    public PlayerInventory(HumanEntity owner) {
        super(null, 36, "Inventory");
        this.owner = owner;
    }

    public HumanEntity getHolderEntity() {
        return owner;
    }

    @Deprecated
    public ItemStack getItemInHand() {
        return getItem(0);
    }

    public ItemStack getItemInMainHand() {
        return getItem(0);
    }

    public void setItemInMainHand(ItemStack item) {
        setItem(0, item);
    }
}

// Stand-in for the Bukkit API's Block: a block of one material at a place, and what mining it drops.
package org.bukkit.block;

import java.util.ArrayList;
import java.util.Collection;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemStack;

public class Block {
    private final Material type;
    private final Location location;

    public Block(Material type, Location location) {
        this.type = type;
        this.location = location;
    }

    public Material getType() {
        return type;
    }

    public Location getLocation() {
        return location;
    }

    public World getWorld() {
        return location.getWorld();
    }

    public Collection<ItemStack> getDrops() {
        Collection<ItemStack> drops = new ArrayList<>();
        drops.add(new ItemStack(type.getOreDrop()));
        return drops;
    }

    /** The drops mined with the tool: silk touch gives the block, fortune adds its level to an ore's drop. */
    public Collection<ItemStack> getDrops(ItemStack tool) {
        if (tool == null) return getDrops();
        Collection<ItemStack> drops = new ArrayList<>();
        if (tool.getEnchantmentLevel(Enchantment.SILK_TOUCH) > 0) {
            drops.add(new ItemStack(type));
        } else {
            int bonus = type.getOreDrop() != type ? tool.getEnchantmentLevel(Enchantment.LOOT_BONUS_BLOCKS) : 0;
            drops.add(new ItemStack(type.getOreDrop(), 1 + bonus));
        }
        return drops;
    }
}

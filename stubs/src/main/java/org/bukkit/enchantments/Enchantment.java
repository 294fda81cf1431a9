// Stand-in for the Bukkit API's Enchantment.
package org.bukkit.enchantments;

/**
 * Only two enchantments exist here; Bukkit defines many more.
 */
public final class Enchantment {
    public static final Enchantment SILK_TOUCH = new Enchantment("SILK_TOUCH");
    public static final Enchantment LOOT_BONUS_BLOCKS = new Enchantment("LOOT_BONUS_BLOCKS");

    private final String name;

    private Enchantment(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return name;
    }
}

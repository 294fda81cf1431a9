// Stand-in for the Bukkit API's PotionEffectType.
package org.bukkit.potion;

/**
 * Defines only two types and offers no lookup by name.
 */
public final class PotionEffectType {
    public static final PotionEffectType FAST_DIGGING = new PotionEffectType("FAST_DIGGING");
    public static final PotionEffectType SPEED = new PotionEffectType("SPEED");

    private final String name;

    private PotionEffectType(String name) {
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

// Stand-in for the Bukkit API's Firework.
package org.bukkit.entity;

import org.bukkit.Location;

public class Firework extends Entity {
    public Firework(Location location) {
        super(EntityType.FIREWORK, location);
    }

    public void detonate() {
        remove();
    }
}

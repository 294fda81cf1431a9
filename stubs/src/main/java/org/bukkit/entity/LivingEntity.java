// Stand-in for the Bukkit API's LivingEntity.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class LivingEntity extends Entity {
    private boolean canPickupItems;
    private Player killer;
    private final List<PotionEffect> effects = new ArrayList<>();

    public LivingEntity(EntityType type, Location location) {
        super(type, location);
    }

    public boolean getCanPickupItems() {
        return canPickupItems;
    }

    public void setCanPickupItems(boolean pickup) {
        canPickupItems = pickup;
    }

    public Player getKiller() {
        return killer;
    }

    public void setKiller(Player killer) {
        this.killer = killer;
    }

    public boolean addPotionEffect(PotionEffect effect) {
        removePotionEffect(effect.getType());
        effects.add(effect);
        return true;
    }

    public void removePotionEffect(PotionEffectType type) {
        effects.removeIf(e -> e.getType() == type);
    }

    public Collection<PotionEffect> getActivePotionEffects() {
        return new ArrayList<>(effects);
    }
}

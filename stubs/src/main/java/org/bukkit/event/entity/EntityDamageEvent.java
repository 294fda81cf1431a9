// Stand-in for the Bukkit API's EntityDamageEvent.
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;
import org.bukkit.event.HandlerList;

public class EntityDamageEvent extends EntityEvent {
    private static final HandlerList HANDLERS = new HandlerList();
    private final DamageCause cause;
    private double damage;

    public enum DamageCause {
        /**
         * Only four causes here; Bukkit lists many more.
         */
        FALL, ENTITY_EXPLOSION, ENTITY_ATTACK, CUSTOM
    }

    public EntityDamageEvent(Entity damagee, DamageCause cause, double damage) {
        super(damagee);
        this.cause = cause;
        this.damage = damage;
    }

    public DamageCause getCause() {
        return cause;
    }

    public double getDamage() {
        return damage;
    }

    @Override
    public HandlerList getHandlers() {
        return HANDLERS;
    }

    public static HandlerList getHandlerList() {
        return HANDLERS;
    }
}

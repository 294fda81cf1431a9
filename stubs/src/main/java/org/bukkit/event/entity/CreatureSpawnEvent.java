// Stand-in for the Bukkit API's CreatureSpawnEvent.
package org.bukkit.event.entity;

import org.bukkit.entity.LivingEntity;
import org.bukkit.event.HandlerList;

public class CreatureSpawnEvent extends EntityEvent {
    private static final HandlerList HANDLERS = new HandlerList();
    private final SpawnReason reason;

    public enum SpawnReason {
        /**
         * Only six spawn reasons here; Bukkit's enum has many more.
         */
        NATURAL, SPAWNER, SPAWNER_EGG, CUSTOM, BREEDING, COMMAND
    }

    public CreatureSpawnEvent(LivingEntity entity, SpawnReason reason) {
        super(entity);
        this.reason = reason;
    }

    @Override
    public LivingEntity getEntity() {
        return (LivingEntity) entity;
    }

    public SpawnReason getSpawnReason() {
        return reason;
    }

    @Override
    public HandlerList getHandlers() {
        return HANDLERS;
    }

    public static HandlerList getHandlerList() {
        return HANDLERS;
    }
}

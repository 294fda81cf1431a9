// Stand-in for the Bukkit API's EntityType, each naming the stand-in class that represents it.
package org.bukkit.entity;

import org.bukkit.Location;

public enum EntityType {
    /**
     * Most types map to the general LivingEntity or Entity class here, where Bukkit gives each its
     * own interface, such as Zombie.
     */
    PLAYER(Player.class), ARMOR_STAND(LivingEntity.class), MINECART_CHEST(Entity.class), WITHER(LivingEntity.class),
    ZOMBIE(LivingEntity.class), SKELETON(LivingEntity.class), CREEPER(LivingEntity.class), SPIDER(LivingEntity.class),
    COW(LivingEntity.class), PIG(LivingEntity.class), SHEEP(LivingEntity.class), CHICKEN(LivingEntity.class),
    BLAZE(LivingEntity.class), ENDERMAN(LivingEntity.class), DONKEY(LivingEntity.class), PIGLIN(LivingEntity.class),
    FOX(LivingEntity.class), LLAMA(LivingEntity.class), LLAMA_SPIT(Entity.class), MULE(LivingEntity.class),
    ALLAY(LivingEntity.class), VILLAGER(LivingEntity.class), EXPERIENCE_ORB(ExperienceOrb.class),
    FIREWORK(Firework.class), DROPPED_ITEM(Item.class);

    private final Class<? extends Entity> entityClass;

    EntityType(Class<? extends Entity> entityClass) {
        this.entityClass = entityClass;
    }

    public Class<? extends Entity> getEntityClass() {
        return entityClass;
    }

    /** Makes a new stand-in entity of this type at the location (not yet in its world). */
    public Entity create(Location location) {
        if (entityClass == ExperienceOrb.class) return new ExperienceOrb(location);
        if (entityClass == Firework.class) return new Firework(location);
        if (entityClass == LivingEntity.class) return new LivingEntity(this, location);
        if (entityClass == Entity.class) return new Entity(this, location);
        throw new IllegalArgumentException("Cannot create " + this);
    }
}

// Stand-in for the Bukkit API's World: keeps its entities and the items dropped into it.
package org.bukkit;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Item;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.CreatureSpawnEvent;
import org.bukkit.inventory.ItemStack;

public class World {
    private final String name;
    private final List<Entity> entities = new ArrayList<>();

    public World(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public List<Entity> getEntities() {
        // This returns the live list, so adding to it puts an entity in this world. On a Bukkit
        // server, changing the returned list spawns nothing.
        return entities;
    }

    public List<Player> getPlayers() {
        List<Player> players = new ArrayList<>();
        for (Player p : Bukkit.getServer().getOnlinePlayers()) {
            if (p.getWorld() == this) players.add(p);
        }
        return players;
    }

    /** Spawns a creature as a plug-in does: the spawn event fires with reason CUSTOM. */
    public Entity spawnEntity(Location location, EntityType type) {
        Entity entity = type.create(location);
        if (entity instanceof LivingEntity) {
            CreatureSpawnEvent event = new CreatureSpawnEvent((LivingEntity) entity, CreatureSpawnEvent.SpawnReason.CUSTOM);
            Bukkit.getPluginManager().callEvent(event);
            if (event.isCancelled()) return entity;
        }
        entities.add(entity);
        return entity;
    }

    public <T extends Entity> T spawn(Location location, Class<T> clazz) {
        for (EntityType type : EntityType.values()) {
            if (type.getEntityClass() == clazz) {
                // No CreatureSpawnEvent fires here, whereas Bukkit fires one when it spawns a
                // living entity by class.
                T entity = clazz.cast(type.create(location));
                entities.add(entity);
                return entity;
            }
        }
        throw new IllegalArgumentException("Cannot spawn " + clazz.getSimpleName());
    }

    public Item dropItem(Location location, ItemStack item) {
        Item dropped = new Item(location, item.clone());
        entities.add(dropped);
        return dropped;
    }
}

// Stand-in for the Bukkit API's Entity: type, place and metadata.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.metadata.MetadataValue;
import org.bukkit.metadata.Metadatable;
import org.bukkit.plugin.Plugin;

public class Entity implements Metadatable {
    private final EntityType type;
    protected Location location;
    private final UUID uuid = UUID.randomUUID();
    private final Map<String, List<MetadataValue>> metadata = new HashMap<>();

    public Entity(EntityType type, Location location) {
        this.type = type;
        this.location = location;
    }

    public EntityType getType() {
        return type;
    }

    public Location getLocation() {
        return location;
    }

    public World getWorld() {
        return location.getWorld();
    }

    public UUID getUniqueId() {
        return uuid;
    }

    public boolean teleport(Location to) {
        location = to;
        // Always reports success here; Bukkit's teleport returns false when the entity is dead or
        // carries passengers.
        return true;
    }

    public void remove() {
        getWorld().getEntities().remove(this);
    }

    @Override
    public void setMetadata(String key, MetadataValue value) {
        metadata.computeIfAbsent(key, k -> new ArrayList<>()).add(value);
    }

    @Override
    public List<MetadataValue> getMetadata(String key) {
        return metadata.getOrDefault(key, new ArrayList<>());
    }

    @Override
    public boolean hasMetadata(String key) {
        return metadata.containsKey(key);
    }

    @Override
    public void removeMetadata(String key, Plugin plugin) {
        List<MetadataValue> values = metadata.get(key);
        if (values == null) return;
        values.removeIf(v -> v.getOwningPlugin() == plugin);
        if (values.isEmpty()) metadata.remove(key);
    }

    public java.util.Set<String> getMetadataKeys() {
        return metadata.keySet();
    }
}

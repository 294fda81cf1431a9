// Stand-in for WorldGuard's API, written for this project's tests/console.
package com.sk89q.worldguard.protection.regions;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import com.sk89q.worldedit.world.World;
import com.sk89q.worldguard.protection.managers.RegionManager;

/** One RegionManager per world, looked up by the world's name and created on first use. */
public class RegionContainer {

    private final Map<String, RegionManager> managers = new ConcurrentHashMap<>();

    /** The world's region manager (created empty if needed); null only for a null world. */
    public RegionManager get(World world) {
        if (world == null) return null;
        return get(world.getName());
    }

    /** Same as get(World), by world name; handy for the host. */
    public RegionManager get(String worldName) {
        if (worldName == null) return null;
        return managers.computeIfAbsent(worldName, RegionManager::new);
    }

    /** Host/test hook: forgets all worlds and their regions. */
    public void clear() {
        managers.clear();
    }
}

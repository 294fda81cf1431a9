// Stand-in for WorldGuard's API, written for this project's tests/console.
package com.sk89q.worldguard.protection.managers;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import com.sk89q.worldguard.protection.regions.ProtectedRegion;

/** The regions of one world, keyed by region id (ids are lower case, as WorldGuard stores them). */
public class RegionManager {

    private final String worldName;
    private final Map<String, ProtectedRegion> regions = new LinkedHashMap<>();

    public RegionManager(String worldName) {
        this.worldName = worldName;
    }

    public String getWorldName() {
        return worldName;
    }

    /** A snapshot of all regions by id. */
    public synchronized Map<String, ProtectedRegion> getRegions() {
        return Collections.unmodifiableMap(new LinkedHashMap<>(regions));
    }

    /** Adds the region, replacing one with the same id. */
    public synchronized void addRegion(ProtectedRegion region) {
        regions.put(region.getId(), region);
    }

    public synchronized ProtectedRegion removeRegion(String id) {
        return id == null ? null : regions.remove(id.toLowerCase(Locale.ROOT));
    }

    public synchronized ProtectedRegion getRegion(String id) {
        return id == null ? null : regions.get(id.toLowerCase(Locale.ROOT));
    }

    public synchronized boolean hasRegion(String id) {
        return getRegion(id) != null;
    }

    public synchronized int size() {
        return regions.size();
    }
}

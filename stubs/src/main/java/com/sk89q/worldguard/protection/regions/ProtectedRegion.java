// Stand-in for WorldGuard's API, written for this project's tests/console.
package com.sk89q.worldguard.protection.regions;

import java.util.Locale;
import java.util.Objects;

/** A named region; the id is kept in lower case. */
public abstract class ProtectedRegion {

    private final String id;

    protected ProtectedRegion(String id) {
        Objects.requireNonNull(id, "id");
        if (id.isBlank()) throw new IllegalArgumentException("region id must not be blank");
        this.id = id.trim().toLowerCase(Locale.ROOT);
    }

    public String getId() {
        return id;
    }

    /** Whether the block position lies inside the region. */
    public abstract boolean contains(int x, int y, int z);
}

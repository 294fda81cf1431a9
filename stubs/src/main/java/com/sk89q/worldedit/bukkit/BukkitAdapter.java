// Stand-in for WorldEdit's API, written for this project's tests/console.
package com.sk89q.worldedit.bukkit;

import com.sk89q.worldedit.world.World;

/** Converts Bukkit objects to their WorldEdit counterparts. */
public final class BukkitAdapter {

    private BukkitAdapter() {
    }

    public static World adapt(org.bukkit.World world) {
        return new BukkitWorld(world);
    }
}

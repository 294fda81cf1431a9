// Stand-in for WorldEdit's API, written for this project's tests/console.
package com.sk89q.worldedit.bukkit;

import java.util.Objects;

import com.sk89q.worldedit.world.World;

/** A WorldEdit world backed by a Bukkit world; two of them are equal when the names match. */
public class BukkitWorld implements World {

    private final org.bukkit.World world;

    public BukkitWorld(org.bukkit.World world) {
        this.world = Objects.requireNonNull(world, "world");
    }

    public org.bukkit.World getWorld() {
        return world;
    }

    @Override
    public String getName() {
        return world.getName();
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof World && getName().equals(((World) o).getName());
    }

    @Override
    public int hashCode() {
        return getName().hashCode();
    }

    @Override
    public String toString() {
        return "BukkitWorld{" + getName() + "}";
    }
}

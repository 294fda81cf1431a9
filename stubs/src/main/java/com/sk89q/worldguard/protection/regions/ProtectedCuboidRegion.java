// Stand-in for WorldGuard's API, written for this project's tests/console.
package com.sk89q.worldguard.protection.regions;

/** A box between two corner blocks, both corners included; the corners may be given in any order. */
public class ProtectedCuboidRegion extends ProtectedRegion {

    private final int minX, minY, minZ, maxX, maxY, maxZ;

    public ProtectedCuboidRegion(String id, int x1, int y1, int z1, int x2, int y2, int z2) {
        super(id);
        minX = Math.min(x1, x2);
        minY = Math.min(y1, y2);
        minZ = Math.min(z1, z2);
        maxX = Math.max(x1, x2);
        maxY = Math.max(y1, y2);
        maxZ = Math.max(z1, z2);
    }

    @Override
    public boolean contains(int x, int y, int z) {
        return x >= minX && x <= maxX && y >= minY && y <= maxY && z >= minZ && z <= maxZ;
    }

    @Override
    public String toString() {
        return "ProtectedCuboidRegion{" + getId() + " " + minX + "," + minY + "," + minZ
                + " -> " + maxX + "," + maxY + "," + maxZ + "}";
    }
}

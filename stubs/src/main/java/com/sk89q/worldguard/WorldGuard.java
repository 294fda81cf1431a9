// Stand-in for WorldGuard's API, written for this project's tests/console.
package com.sk89q.worldguard;

import com.sk89q.worldguard.internal.platform.WorldGuardPlatform;

/** Entry point: WorldGuard.getInstance().getPlatform().getRegionContainer(). */
public final class WorldGuard {

    private static final WorldGuard INSTANCE = new WorldGuard();

    private final WorldGuardPlatform platform = new WorldGuardPlatform();

    private WorldGuard() {
    }

    public static WorldGuard getInstance() {
        return INSTANCE;
    }

    public WorldGuardPlatform getPlatform() {
        return platform;
    }

    /** Host/test hook: drops every region of every world. */
    public static void reset() {
        INSTANCE.platform.getRegionContainer().clear();
    }
}

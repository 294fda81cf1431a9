// Stand-in for Jobs Reborn's API, written for this project's tests/console.
package com.gamingmesh.jobs;

/** Static entry point of Jobs Reborn. */
public final class Jobs {

    private static final PlayerManager PLAYER_MANAGER = new PlayerManager();

    private Jobs() {
    }

    public static PlayerManager getPlayerManager() {
        return PLAYER_MANAGER;
    }
}

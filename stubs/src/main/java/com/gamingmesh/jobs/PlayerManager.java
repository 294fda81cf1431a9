// Stand-in for Jobs Reborn's API, written for this project's tests/console.
package com.gamingmesh.jobs;

/** Jobs' player manager; only the metadata key marking spawner mobs is needed here. */
public class PlayerManager {

    /** Entities carrying metadata under this key came from a mob spawner; Jobs pays less or nothing for them. */
    public static final String MOB_SPAWNER_METADATA = "jobsMobSpawner";

    public String getMobSpawnerMetadata() {
        return MOB_SPAWNER_METADATA;
    }
}

package de.zaltelor.booster.main;

import com.gamingmesh.jobs.Jobs;

import org.bukkit.entity.Entity;
import org.bukkit.metadata.FixedMetadataValue;

public class JobsIntegration {

    /**
     * Marks the entity as Jobs marks spawner mobs, so Jobs pays nothing for killing it.
     */
    public static void setSpawnerEntity(Entity entity) {
        entity.setMetadata(Jobs.getPlayerManager().getMobSpawnerMetadata(), new FixedMetadataValue(Main.instance, true));
    }
}

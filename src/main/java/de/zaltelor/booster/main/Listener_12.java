/*
 * Cancels item pickup for every entity except players, allays, piglins, foxes and villagers; the
 * types other than player are compared by name, so no EntityType constant is needed for them.
 */
package de.zaltelor.booster.main;

import org.bukkit.entity.EntityType;
import org.bukkit.event.EventHandler;
import org.bukkit.event.entity.EntityPickupItemEvent;

public class Listener_12 implements org.bukkit.event.Listener {

    @EventHandler
    public void onItemPickUp(EntityPickupItemEvent e){
        if(e.getEntity().getType() == EntityType.PLAYER || e.getEntityType().toString().equals("ALLAY") || e.getEntityType().toString().equals("PIGLIN") || e.getEntityType().toString().equals("FOX") || e.getEntityType().toString().equals("VILLAGER")){
        }else{
            e.setCancelled(true);
        }
        return;
    }

}

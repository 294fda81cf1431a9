/*
 * Bukkit event handlers that apply the plugin's boosters to gameplay. XP gains, mob spawns, mob
 * death drops and ore drops are multiplied by how many boosters of the matching type are active,
 * and XP bottles can be blocked while an XP booster runs. Each boost handler checks its gates in
 * order: type enabled, then the world list, the WG list and the player's ignore setting, then the
 * active booster count. That count is looked up in the type's stage map to get a multiplier. Join,
 * respawn and world changes call Util.refresh, and quitting drops the player from the per-player
 * collections shared with BonusBoosterManager and Util.
 */
package de.zaltelor.booster.main;

import de.zaltelor.booster.objects.BonusBooster;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.ExperienceOrb;
import org.bukkit.entity.Firework;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockDispenseEvent;
import org.bukkit.event.entity.CreatureSpawnEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.player.PlayerChangedWorldEvent;
import org.bukkit.event.player.PlayerExpChangeEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.scheduler.BukkitScheduler;

public class Listener implements org.bukkit.event.Listener {

    /**
     * Entity type names that never get extra drops in onDeth; they are matched against the type's
     * name string, so no EntityType constant is needed for them.
     */
    ArrayList<String> blockedEntitys = new ArrayList<>(Arrays.asList("DONKEY","PIGLIN","FOX","LLAMA","LLAMA_SPIT","MULE", "ALLAY"));

    @EventHandler
    public void onJoin(PlayerJoinEvent e) {
        Player player = e.getPlayer();

        Util.refresh(player);

        // Sends one join message per booster type that has at least one active booster for this
        // player, unless join messages are switched off in the config.
        if(!Config.getDisableJoinMessages()) {
            if (Main.getBooster(player, Main.BREAK).size() != 0) {
                Util.sendMessage(player, Messages.getMessage("Booster.BREAK.Join", player));
            }
            if (Main.getBooster(player, Main.FLY).size() != 0) {
                Util.sendMessage(player, Messages.getMessage("Booster.FLY.Join", player));
            }
            if (Main.getBooster(player, Main.XP).size() != 0) {
                Util.sendMessage(player, Messages.getMessage("Booster.XP.Join", player));
            }
            if (Main.getBooster(player, Main.MOB).size() != 0) {
                Util.sendMessage(player, Messages.getMessage("Booster.MOB.Join", player));
            }
            if (Main.getBooster(player, Main.DROP).size() != 0) {
                Util.sendMessage(player, Messages.getMessage("Booster.DROP.Join", player));
            }
        }

        // The update notice needs all three: the config switch, a detected update and the
        // booster.updates permission.
        if (Config.getUpdateMsg() && Main.getHasUpdates() && player.hasPermission("booster.updates")) {
            Util.sendMessage(player, Messages.getMessage("Prefix", player) + " §cUpdates are available!\n§6https://www.spigotmc.org/resources/booster-spigot-bungee-cord-faehig-mit-mysql.88889/");
        }
        if(Config.getBonusBoosterReminder()){
            BukkitScheduler scheduler = Bukkit.getScheduler();
            // Runs off the main thread because it reads from Storage; the reminder is sent only
            // when the player has a bonus booster whose remaining time from Storage is exactly 0.
            scheduler.runTaskAsynchronously(Main.instance, new Runnable() {
                @Override
                public void run() {
                    BonusBooster bonusBooster = BonusBoosterManager.getBonusBooster(player);
                    if(bonusBooster != null){
                        long rest = Storage.getBonusBoosterTime(player, false, bonusBooster);
                        if(rest == 0){
                            Util.sendMessage(player, Messages.getMessage("Bonusbooster.Join", player));
                        }
                    }
                }
            });
        }
        BukkitScheduler scheduler = Bukkit.getScheduler();
        // Stores the player's current name under their UUID on an async task, so a renamed
        // player's record follows the new name.
        scheduler.runTaskAsynchronously(Main.instance, new Runnable() {
            @Override
            public void run() {
                Storage.updateName(player.getUniqueId().toString(), player.getName());
            }
        });
        // Runs at once on the main thread, so it may finish before either async task above has
        // started.
        Storage.clearCache(player);
    }
    @EventHandler
    public void onRespawn(PlayerRespawnEvent e){
        Util.refresh(e.getPlayer());
    }
    @EventHandler
    public void onChangeWorld(PlayerChangedWorldEvent e){
        // Two refreshes on the main thread, 2 and 40 ticks after the world change; 40 ticks is
        // about two seconds at the normal 20 ticks per second.
        Bukkit.getScheduler().scheduleSyncDelayedTask(Main.instance, new Runnable() {
            @Override
            public void run() {
                Util.refresh(e.getPlayer());
            }
        }, 2L);
        Bukkit.getScheduler().scheduleSyncDelayedTask(Main.instance, new Runnable() {
            @Override
            public void run() {
                Util.refresh(e.getPlayer());
            }
        }, 40L);

    }

    @EventHandler
    public void ongetXP(PlayerExpChangeEvent e) {
        if(!Main.XP.isEnabled()){
            return;
        }
        Player player = e.getPlayer();
        if(Util.isBlockedWorld(Main.XP.getList(), Main.XP.getListMode(), player.getWorld().getName())){
            return;
        }
        if(Util.isBlockedWG(Main.XP.getWG_List(), Main.XP.getWG_ListMode(), player.getLocation())){
            return;
        }
        if(Util.isIgnoring(player, Main.XP)){
            return;
        }
        int count = Main.getBooster(player, Main.XP).size();
        if (count == 0) {
            return;
        }
        // The number of active XP boosters picks the stage; for example, count 2 with stage value
        // 3 turns a gain of 5 into 5 * (3 + 1) = 20.
        Integer multiplyer = Main.XP.getStages().get(count);
        if(multiplyer == null){
            // A count with no stage entry is reported on the console, and the XP gain is left
            // unchanged.
            Bukkit.getConsoleSender().sendMessage(Messages.getMessage("Prefix", player) + " §4Es wurde eine XP-Booster-Stufe erreicht die keine Stufe hat. (Melde dich an einen Entwickler)");
            return;
        }
        e.setAmount(e.getAmount()*(multiplyer + 1));
    }

    @EventHandler(priority = EventPriority.HIGH)
    public void onSpawn(CreatureSpawnEvent e) {
        if(e.isCancelled()){
            return;
        }
        // Only spawner spawns (unless spawner spawning is disabled in the config) and natural
        // spawns (when natural spawning is enabled) get extra mobs; every other spawn reason
        // returns here.
        if(!(e.getSpawnReason() == CreatureSpawnEvent.SpawnReason.SPAWNER && !Config.isDisableSpawnerSpawning() ||
                e.getSpawnReason() == CreatureSpawnEvent.SpawnReason.NATURAL && Config.isMobNaturalSpawning())) {
            return;
        }
        if(!Main.MOB.isEnabled()){
            return;
        }
        if(Util.isBlockedWorld(Main.MOB.getList(), Main.MOB.getListMode(), e.getEntity().getWorld().getName())){
            return;
        }
        if(Util.isBlockedWG(Main.MOB.getWG_List(), Main.MOB.getWG_ListMode(), e.getEntity().getLocation())){
            return;
        }
        // Mob boosters are counted globally, by passing a null name, because a spawn has no
        // player.
        int count = Main.getBooster((String) null, Main.MOB).size();
        if (count == 0) {
            return;
        }
        Integer multiplyer = Main.MOB.getStages().get(count);
        if(multiplyer == null){
            Bukkit.getConsoleSender().sendMessage(Messages.getMessage("Prefix", null) + " §4Es wurde eine Mob-Booster-Stufe erreicht die keine Stufe hat. (Melde dich an einen Entwickler)");
            return;
        }
        // Spawns multiplier extra entities of the same type at the same spot while the original
        // spawn goes ahead, so stage value 2 gives three mobs in all.
        for (int i = 0; i < multiplyer; i++) {
            Entity spawned = e.getEntity().getLocation().getWorld().spawnEntity(e.getEntity().getLocation(), e.getEntityType());
            // With Jobs enabled, each copy from a spawner is registered through JobsIntegration as
            // a spawner entity.
            if(Main.getJobsenabled()){
                if(e.getSpawnReason() == CreatureSpawnEvent.SpawnReason.SPAWNER || e.getSpawnReason() == CreatureSpawnEvent.SpawnReason.SPAWNER_EGG){
                    JobsIntegration.setSpawnerEntity(spawned);
                }
            }
        }
    }
    @EventHandler
    public void onDeth(EntityDeathEvent e){
        if(!Main.DROP.isEnabled()){
            return;
        }
        // Armor stands, chest minecarts, players and the names in blockedEntitys never get extra
        // drops.
        if(e.getEntityType() == EntityType.ARMOR_STAND || e.getEntityType() == EntityType.MINECART_CHEST || e.getEntityType() == EntityType.PLAYER || blockedEntitys.contains(e.getEntityType().toString())){
            return;
        }
        if(Util.isBlockedWorld(Main.DROP.getList(), Main.DROP.getListMode(), e.getEntity().getWorld().getName())){
            return;
        }
        if(Util.isBlockedWG(Main.DROP.getWG_List(), Main.DROP.getWG_ListMode(), e.getEntity().getLocation())){
            return;
        }
        // Mobs that can pick up items get no extra drops.
        if(e.getEntity().getCanPickupItems()){
            return;
        }
        // Wither drops are boosted only when the config allows it.
        if (e.getEntityType() == EntityType.WITHER && !Config.getDropWitherdrops()){
            return;
        }
        Player killer = e.getEntity().getKiller();
        // A killer who ignores drop boosters blocks the boost even when drop boosters are global.
        if(killer != null){
            if(Util.isIgnoring(killer, Main.DROP)){
                return;
            }
        }
        int count;
        // Global mode counts server-wide boosters and works for kills without a player. Otherwise
        // the killer's own boosters are counted, and deaths with no player killer are skipped.
        if(Main.DROP.isGlobal()){
            count = Main.getBooster((String) null, Main.DROP).size();
        }else{
            if(killer == null){
                return;
            }
            count = Main.getBooster(killer, Main.DROP).size();
        }

        if (count == 0) {
            return;
        }

        Integer multiplyer = Main.DROP.getStages().get(count);
        if(multiplyer == null){
            Bukkit.getConsoleSender().sendMessage(Messages.getMessage("Prefix", null) + " §4Es wurde eine Drop-Booster-Stufe erreicht die keine Stufe hat. (Melde dich an einen Entwickler)");
            return;
        }
        // Each pass drops every item from the event's drop list once more, except saddles. The
        // list itself still drops normally, so stage value 2 yields three of each item.
        for (int o = 0; o < multiplyer; o++) {
            for (ItemStack item :e.getDrops()) {
                if (item.getType() == Material.SADDLE) {

                } else {
                    e.getEntity().getWorld().dropItem(e.getEntity().getLocation(), item);
                }
            }
        }
    }

    @EventHandler
    public void onInteract(PlayerInteractEvent e){
        if(e.getItem() == null){
            return;
        }
        Material type = e.getItem().getType();
        // Both material names are checked, so the old and new names of the XP bottle both match.
        if(type.name().equals("EXP_BOTTLE") || type.name().equals("EXPERIENCE_BOTTLE")){
            Player player = e.getPlayer();
            // Cancels using an XP bottle only when the player has an active XP booster and the
            // config disables bottles, and tells the player why.
            if(Main.getBooster(player, Main.XP).size() != 0){
                if(Config.getDisableXPBottles()){
                    Util.sendMessage(e.getPlayer(), Messages.getMessage("Booster.XP.NoXPBottle", player));
                    e.setCancelled(true);
                }
            }
        }
    }

    @EventHandler
    public void onDispenser(BlockDispenseEvent e){
        if(!Main.XP.isEnabled()){
            return;
        }
        Material type = e.getItem().getType();
        if(type.name().equals("EXP_BOTTLE") || type.name().equals("EXPERIENCE_BOTTLE")){
            if(!Config.getDisableXPBottles()){
                return;
            }
            // A dispenser has no player, so the bottle is let through only in global mode when no
            // global XP booster is active. In per-player mode every bottle dispense is cancelled
            // once bottles are disabled.
            if(Main.XP.isGlobal() && Main.getBooster((String) null, Main.XP).size() == 0){
                return;
            }
            e.setCancelled(true);
        }
    }

    @EventHandler
    public void onDrop(BlockBreakEvent e){
        if(!Main.DROP.isEnabled()){
            return;
        }
        Player player = e.getPlayer();
        // Breaks in creative mode fall through without any boost.
        if (player.getGameMode() == GameMode.CREATIVE) {

        }else {
            // The config's ore drop switch must be on, as well as the drop booster type.
            if(!Config.getDropOredrops()){
                return;
            }
            if(Util.isBlockedWorld(Main.DROP.getList(), Main.DROP.getListMode(), e.getBlock().getWorld().getName())){
                return;
            }
            if(Util.isBlockedWG(Main.DROP.getWG_List(), Main.DROP.getWG_ListMode(), e.getBlock().getLocation())){
                return;
            }
            if(Util.isIgnoring(player, Main.DROP)){
                return;
            }
            int count = Main.getBooster(player, Main.DROP).size();

            if(count == 0){
                return;
            }

            Integer multiplyer = Main.DROP.getStages().get(count);
            if(multiplyer == null){
                Bukkit.getConsoleSender().sendMessage(Messages.getMessage("Prefix", player) + " §4Es wurde eine Drop-Booster-Stufe erreicht die keine Stufe hat. (Melde dich an einen Entwickler)");
                return;
            }
            // Tools with silk touch get no boost.
            if(player.getInventory().getItemInHand() != null){
                if(e.getPlayer().getInventory().getItemInHand().getEnchantments().containsKey(Enchantment.SILK_TOUCH)){
                    return;
                }
            }
            boolean DropItem = false;
            // Only the listed ore block names are boosted, matched as strings so old and new
            // material names both work; any other block keeps its normal drops.
            switch (e.getBlock().getType().name()){
                case "GOLD_ORE" -> DropItem = true;
                case "IRON_ORE" -> DropItem = true;
                case "COAL_ORE" -> DropItem = true;
                case "DEEPSLATE_COAL_ORE" -> DropItem = true;
                case "NETHER_GOLD_ORE" -> DropItem = true;
                case "DIAMOND_ORE" -> DropItem = true;
                case "DEEPSLATE_DIAMOND_ORE" -> DropItem = true;
                case "EMERALD_ORE" -> DropItem = true;
                case "DEEPSLATE_EMERALD_ORE" -> DropItem = true;
                case "NETHER_QUARTZ_ORE" -> DropItem = true;
                case "DEEPSLATE_IRON_ORE" -> DropItem = true;
                case "COPPER_ORE" -> DropItem = true;
                case "DEEPSLATE_COPPER_ORE" -> DropItem = true;
                case "DEEPSLATE_GOLD_ORE" -> DropItem = true;
                case "DEEPSLATE_LAPIS_ORE" -> DropItem = true;
                case "DEEPSLATE_REDSTONE_ORE" -> DropItem = true;
                case "REDSTONE_ORE" -> DropItem = true;
                case "LEGACY_GLOWING_REDSTONE_ORE" -> DropItem = true;
                case "GLOWING_REDSTONE_ORE" -> DropItem = true;
                case "LAPIS_ORE" -> DropItem = true;
            }
            if(DropItem){
                Collection<ItemStack> drops;
                // With fortune enabled, drops are computed for the item in hand, so its
                // enchantments count; otherwise the plain block drops are used.
                if(Config.getDropFortune()){
                    drops = e.getBlock().getDrops(e.getPlayer().getItemInHand());
                }else{
                    drops = e.getBlock().getDrops();
                }
                for (ItemStack item : drops) {
                    // Each drop is spawned multiplier + 1 times, so stage value 1 gives two of
                    // each; the block's normal drop is then turned off so these copies replace it.
                    for (int o = 0; o < multiplyer + 1; o++) {
                        e.getBlock().getLocation().getWorld().dropItem(e.getBlock().getLocation(), item);
                    }
                }
                e.setDropItems(false);
                // The block's experience goes into a new orb at the block, and the event's own XP
                // is set to 0, so it is paid out once.
                ExperienceOrb experienceOrb = e.getBlock().getWorld().spawn(e.getBlock().getLocation(), ExperienceOrb.class);
                experienceOrb.setExperience(e.getExpToDrop());
                e.setExpToDrop(0);
            }
        }
    }

    @EventHandler
    public void onDamage(EntityDamageEvent e){
        if(e.getEntity().getType() != EntityType.PLAYER){
            return;
        }
        if(e.getCause() != EntityDamageEvent.DamageCause.FALL){
            return;
        }
        // Fall damage to any player is cancelled whenever the flag from Main is set, with no check
        // of the player or their boosters.
        if(!Main.getDisableFallDamage()){
            return;
        }
        e.setCancelled(true);
    }

    @EventHandler
    public void onFireworkDamage(EntityDamageByEntityEvent e) {
        if(e.getEntity().getType() != EntityType.PLAYER){
            return;
        }
        if(!(e.getDamager() instanceof Firework)){
            return;
        }
        Firework firework = (Firework) e.getDamager();

        // Only fireworks carrying the nodamage metadata are made harmless to players; other
        // fireworks hurt as usual.
        if(!firework.hasMetadata("nodamage")){
            return;
        }
        e.setCancelled(true);
    }


    @EventHandler
    public void onDisconnect(PlayerQuitEvent e){
        // Removes the player's entries from the shared bonus booster counter and the booster
        // ignore list, so they don't outlive the session.
        BonusBoosterManager.countBB.remove(e.getPlayer());
        Util.playerIgnoreBoosterList.remove(e.getPlayer());
    }



}

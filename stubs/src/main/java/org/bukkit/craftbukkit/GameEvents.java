// Part of the stand-in server: the host words that make game events happen and print their outcome.
package org.bukkit.craftbukkit;

import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.ExperienceOrb;
import org.bukkit.entity.Firework;
import org.bukkit.entity.Item;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockDispenseEvent;
import org.bukkit.event.entity.CreatureSpawnEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.entity.EntityPickupItemEvent;
import org.bukkit.event.player.PlayerChangedWorldEvent;
import org.bukkit.event.player.PlayerExpChangeEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.potion.PotionEffect;

public final class GameEvents {
    private GameEvents() {
    }

    static boolean hostWord(Server server, PrintStream out, String line, String[] w) {
        switch (w[0]) {
            case "xp": {
                Player p = StandInServer.player(server, w[1]);
                PlayerExpChangeEvent event = call(server, new PlayerExpChangeEvent(p, Integer.parseInt(w[2])));
                out.println("[Event] xp " + p.getName() + " " + event.getAmount());
                return true;
            }
            case "break": {
                // break <name> <material> [silk|fortune]: mined with a diamond pickaxe; an ore that
                // drops a gem or mineral gives 3 exp, nothing drops in creative
                Player p = StandInServer.player(server, w[1]);
                ItemStack tool = new ItemStack(Material.DIAMOND_PICKAXE);
                if (w.length > 3) tool.addUnsafeEnchantment(w[3].equals("silk") ? Enchantment.SILK_TOUCH : Enchantment.LOOT_BONUS_BLOCKS, w[3].equals("silk") ? 1 : 3);
                p.getInventory().setItemInMainHand(tool);
                Block block = new Block(Material.valueOf(w[2].toUpperCase()), p.getLocation());
                Material drop = block.getType().getOreDrop();
                BlockBreakEvent event = new BlockBreakEvent(block, p);
                boolean creative = p.getGameMode() == GameMode.CREATIVE;
                // Every qualifying ore gives a fixed 3 exp, where the game gives a random amount
                // whose range differs by ore.
                event.setExpToDrop(!creative && drop != block.getType() && block.getType() != Material.STONE && !drop.name().startsWith("RAW_") ? 3 : 0);
                List<Entity> before = new ArrayList<>(p.getWorld().getEntities());
                if (cancelled(out, call(server, event))) return true;
                if (event.isDropItems() && !creative) {
                    for (ItemStack item : block.getDrops(tool)) p.getWorld().dropItem(block.getLocation(), item);
                }
                if (event.getExpToDrop() > 0) p.getWorld().spawn(block.getLocation(), ExperienceOrb.class).setExperience(event.getExpToDrop());
                dropped(out, p.getWorld(), before);
                return true;
            }
            case "kill": {
                // kill <entity> [killer]: the entity dies beside the killer (else at the spawn) with its drops
                EntityType type = EntityType.valueOf(w[1].toUpperCase());
                Player killer = w.length > 2 ? StandInServer.player(server, w[2]) : null;
                Location at = killer != null ? killer.getLocation() : new Location(server.getWorld("world"), 5, 64, 5);
                LivingEntity entity = (LivingEntity) type.create(at);
                at.getWorld().getEntities().add(entity);
                entity.setKiller(killer);
                List<ItemStack> drops = new ArrayList<>();
                for (Material m : drops(type)) drops.add(new ItemStack(m));
                List<Entity> before = new ArrayList<>(at.getWorld().getEntities());
                EntityDeathEvent event = call(server, new EntityDeathEvent(entity, drops));
                entity.remove();
                for (ItemStack item : event.getDrops()) at.getWorld().dropItem(at, item);
                dropped(out, at.getWorld(), before);
                return true;
            }
            case "spawn": {
                // spawn <entity> <reason> [world]
                World world = w.length > 3 ? server.getOrCreateWorld(w[3]) : server.getWorld("world");
                LivingEntity entity = (LivingEntity) EntityType.valueOf(w[1].toUpperCase()).create(new Location(world, 10, 64, 10));
                CreatureSpawnEvent event = call(server, new CreatureSpawnEvent(entity, CreatureSpawnEvent.SpawnReason.valueOf(w[2].toUpperCase())));
                if (!cancelled(out, event)) world.getEntities().add(entity);
                List<String> names = new ArrayList<>();
                for (Entity e : world.getEntities()) {
                    if (!(e instanceof LivingEntity) || e instanceof Player) continue;
                    names.add(e.getType() + (e.getMetadataKeys().isEmpty() ? "" : " " + new TreeSet<>(e.getMetadataKeys())));
                }
                out.println("[Event] entities: " + String.join(", ", names));
                return true;
            }
            case "fall": {
                Player p = StandInServer.player(server, w[1]);
                EntityDamageEvent event = call(server, new EntityDamageEvent(p, EntityDamageEvent.DamageCause.FALL, 4));
                if (!cancelled(out, event)) out.println("[Event] " + p.getName() + " takes " + event.getDamage() + " fall damage");
                return true;
            }
            case "use": {
                Player p = StandInServer.player(server, w[1]);
                ItemStack item = new ItemStack(Material.valueOf(w[2].toUpperCase()));
                p.getInventory().setItemInMainHand(item);
                if (!cancelled(out, call(server, new PlayerInteractEvent(p, item)))) out.println("[Event] used " + item);
                return true;
            }
            case "dispense": {
                ItemStack item = new ItemStack(Material.valueOf(w[1].toUpperCase()));
                Block dispenser = new Block(Material.DISPENSER, new Location(server.getWorld("world"), 3, 64, 3));
                if (!cancelled(out, call(server, new BlockDispenseEvent(dispenser, item)))) out.println("[Event] dispensed " + item);
                return true;
            }
            case "pickup": {
                // pickup <entity|player>: the entity picks up an item lying at the spawn
                Location at = new Location(server.getWorld("world"), 5, 64, 5);
                LivingEntity entity = server.getPlayerExact(w[1]) != null ? server.getPlayerExact(w[1]) : (LivingEntity) EntityType.valueOf(w[1].toUpperCase()).create(at);
                Item item = at.getWorld().dropItem(at, new ItemStack(Material.DIAMOND));
                if (!cancelled(out, call(server, new EntityPickupItemEvent(entity, item)))) {
                    item.remove();
                    out.println("[Event] " + entity.getType() + " picked up " + item.getItemStack());
                }
                return true;
            }
            case "fireworkhit": {
                // the fireworks within 5 blocks of the player explode and hit him
                Player p = StandInServer.player(server, w[1]);
                int hits = 0;
                for (Entity e : new ArrayList<>(p.getWorld().getEntities())) {
                    if (!(e instanceof Firework) || e.getLocation().distance(p.getLocation()) > 5) continue;
                    hits++;
                    EntityDamageByEntityEvent event = call(server, new EntityDamageByEntityEvent(e, p, EntityDamageEvent.DamageCause.ENTITY_EXPLOSION, 5));
                    ((Firework) e).detonate();
                    if (!cancelled(out, event)) out.println("[Event] " + p.getName() + " takes " + event.getDamage() + " firework damage");
                }
                if (hits == 0) out.println("[Event] no firework near " + p.getName());
                return true;
            }
            case "respawn": {
                // as in the game, the new body has no effects and flies only in creative or spectator
                Player p = StandInServer.player(server, w[1]);
                for (PotionEffect effect : p.getActivePotionEffects()) p.removePotionEffect(effect.getType());
                p.setGameMode(p.getGameMode());
                call(server, new PlayerRespawnEvent(p));
                out.println("[Server] " + p.getName() + " respawned");
                return true;
            }
            case "world": {
                Player p = StandInServer.player(server, w[1]);
                World from = p.getWorld();
                p.teleport(new Location(server.getOrCreateWorld(w[2]), 0.5, 64, 0.5));
                call(server, new PlayerChangedWorldEvent(p, from));
                out.println("[Server] " + p.getName() + " is now in " + w[2]);
                return true;
            }
            case "gamemode": {
                Player p = StandInServer.player(server, w[1]);
                p.setGameMode(GameMode.valueOf(w[2].toUpperCase()));
                out.println("[Server] " + p.getName() + " is now in " + p.getGameMode());
                return true;
            }
            case "show": {
                Player p = StandInServer.player(server, w[1]);
                out.println("[Server] " + p.getName() + ": world " + p.getWorld().getName() + ", " + p.getGameMode() + ", allow-flight "
                        + p.getAllowFlight() + ", effects " + p.getActivePotionEffects());
                return true;
            }
            default:
                return false;
        }
    }

    private static <T extends Event> T call(Server server, T event) {
        server.getPluginManager().callEvent(event);
        return event;
    }

    private static boolean cancelled(PrintStream out, Cancellable event) {
        if (event.isCancelled()) out.println("[Event] cancelled");
        return event.isCancelled();
    }

    /** Prints the items and the exp that lie in the world now and did not before. */
    private static void dropped(PrintStream out, World world, List<Entity> before) {
        List<String> items = new ArrayList<>();
        int exp = 0;
        for (Entity e : world.getEntities()) {
            if (before.contains(e)) continue;
            if (e instanceof Item) items.add(((Item) e).getItemStack().toString());
            if (e instanceof ExperienceOrb) exp += ((ExperienceOrb) e).getExperience();
        }
        out.println("[Event] dropped " + (items.isEmpty() ? "nothing" : String.join(", ", items)) + (exp > 0 ? ", exp " + exp : ""));
    }

    /** What a mob drops; a pig its saddle too. */
    private static List<Material> drops(EntityType type) {
        switch (type) {
            case SKELETON: return List.of(Material.BONE);
            case CREEPER: return List.of(Material.GUNPOWDER);
            case SPIDER: return List.of(Material.STRING);
            case COW: return List.of(Material.BEEF, Material.LEATHER);
            case PIG: return List.of(Material.PORKCHOP, Material.SADDLE);
            case SHEEP: return List.of(Material.WHITE_WOOL);
            case CHICKEN: return List.of(Material.FEATHER);
            case BLAZE: return List.of(Material.BLAZE_ROD);
            case ENDERMAN: return List.of(Material.ENDER_PEARL);
            case WITHER: return List.of(Material.NETHER_STAR);
            default: return List.of(Material.ROTTEN_FLESH);
        }
    }
}

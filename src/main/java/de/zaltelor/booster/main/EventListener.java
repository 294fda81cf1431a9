/*
 * Routes inventory clicks in the plugin's five menus to actions. onInventoryClick finds the open
 * menu by matching its title against getKey and cancels the click. It then looks up the
 * ClickAction configured for the clicked slot in that menu's static map and, after a permission
 * check, passes it to runClickAction. runClickAction plays the slot's sound, then buys boosters,
 * grants bonus boosters or moves between menus depending on the action type. Menus share
 * per-player state through Main.guiBoosterType and Main.boosterStartStep: the type is stored when
 * an activation menu opens and the step when one is chosen, and ACCEPT reads both, so they must be
 * set earlier in the same flow.
 */
package de.zaltelor.booster.main;

import de.zaltelor.booster.enums.ClickActionTypes;
import de.zaltelor.booster.enums.GUI;
import de.zaltelor.booster.guis.Activation;
import de.zaltelor.booster.guis.Confirmation;
import de.zaltelor.booster.guis.Overview;
import de.zaltelor.booster.guis.Selection;
import de.zaltelor.booster.guis.Shop;
import de.zaltelor.booster.objects.BoosterType;
import de.zaltelor.booster.objects.ClickAction;
import de.zaltelor.booster.objects.ClickItemShop;
import de.zaltelor.booster.objects.LogEintrag;

import java.util.HashMap;

import org.bukkit.Bukkit;
import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.ItemStack;

public class EventListener implements Listener {
	
    @EventHandler
    public void onInventoryClick(InventoryClickEvent e) {
        Player player = (Player)e.getWhoClicked();
        // Each menu check is a separate if and uses contains, so a title that contains more than
        // one key runs every matching branch in turn.
        if(player.getOpenInventory().getTitle().contains(getKey(GUI.OVERVIEW, player))) {
        	// The click is cancelled before the inventory check, so items stay put even when the
        	// player clicks their own inventory while a menu is open.
        	e.setCancelled(true);
        	// Clicks in the bottom inventory stop here, because the slot maps only describe the
        	// menu's own slots.
        	if(e.getClickedInventory() != player.getOpenInventory().getTopInventory()) return;
        	ClickAction clickAction = Overview.getClickActionsHashMap().get(e.getSlot());
        	// A slot with no permission set runs for everyone; a slot with no action still goes on
        	// so that its sound can play.
        	if(clickAction != null && clickAction.getPermission() != null) if(!player.hasPermission(clickAction.getPermission())) return;
	        runClickAction(player, clickAction,  e.getCurrentItem(), Overview.getClickShops(), e.getSlot(), GUI.OVERVIEW, null);
        }
        if(player.getOpenInventory().getTitle().contains(getKey(GUI.SHOP, player))) {
        	e.setCancelled(true);
        	if(e.getClickedInventory() != player.getOpenInventory().getTopInventory()) return;
        	ClickAction clickAction = Shop.getClickActionsHashMap().get(e.getSlot());
        	if(clickAction != null && clickAction.getPermission() != null) if(!player.hasPermission(clickAction.getPermission())) return;
        	runClickAction(player, clickAction, e.getCurrentItem(), Shop.getClickShops(), e.getSlot(), GUI.SHOP, null);
        }
        if(player.getOpenInventory().getTitle().contains(getKey(GUI.ACTIVATION, player))) {
        	e.setCancelled(true);
        	if(e.getClickedInventory() != player.getOpenInventory().getTopInventory()) return;
        	ClickAction clickAction = Activation.getClickActionsHashMap().get(e.getSlot());
        	if(clickAction != null && clickAction.getPermission() != null) if(!player.hasPermission(clickAction.getPermission())) return;
        	runClickAction(player, clickAction, e.getCurrentItem(), Activation.getClickShops(), e.getSlot(), GUI.ACTIVATION, null);
        }
        if(player.getOpenInventory().getTitle().contains(getKey(GUI.CONFIRMATION, player))) {
        	e.setCancelled(true);
        	if(e.getClickedInventory() != player.getOpenInventory().getTopInventory()) return;
        	ClickAction clickAction = Confirmation.getClickActionsHashMap().get(e.getSlot());
        	if(clickAction != null && clickAction.getPermission() != null) if(!player.hasPermission(clickAction.getPermission())) return;
        	runClickAction(player, clickAction, e.getCurrentItem(), Confirmation.getClickShops(), e.getSlot(), GUI.CONFIRMATION, null);
        }
        if(player.getOpenInventory().getTitle().contains(getKey(GUI.SELECTION, player))) {
        	e.setCancelled(true);
        	if(e.getClickedInventory() != player.getOpenInventory().getTopInventory()) return;
        	ClickAction clickAction = Selection.getClickActionsHashMap().get(e.getSlot());
        	if(clickAction != null && clickAction.getPermission() != null) if(!player.hasPermission(clickAction.getPermission())) return;
        	// Only Selection passes its getBooster map, so GET only grants anything from this menu
        	// and returns early elsewhere.
        	runClickAction(player, clickAction, e.getCurrentItem(), Selection.getClickShops(), e.getSlot(), GUI.SELECTION, Selection.getGetBooster());
        }
    }
	
	/**
	 * Plays the slot's sound, then performs the action; gui selects which menu's slot maps are
	 * read and decides the branch for BACK, ACTIVATE and ACTIVATE_, and getBooster is null except
	 * for Selection.
	 */
	private static void runClickAction(Player player, ClickAction clickAction, ItemStack item, HashMap<Integer, ClickItemShop> clickShops, int slot, GUI gui, HashMap<Integer, BoosterType> getBooster) {
		// The sound is looked up and played before the null checks, so a slot with a sound but no
		// action still makes a noise, at volume 3 and pitch 1.
		Sound sound = getSound(slot, gui);
		if(sound != null) player.playSound(player.getLocation(), sound, 3, 1);
		if(clickAction == null) return;
		ClickActionTypes action = clickAction.getClickActionType();
		if(action == null) return;
		
		switch (action) {
		case OPEN_SHOP: 
			Shop.open(player, item);
			break;
		case SHOP: 
			ClickItemShop shop = clickShops.get(slot);
			// The booster is added, logged and announced only when Util.couldPayed returns true
			// for the entry's price; otherwise only the No_Money message is sent.
			if(Util.couldPayed(player, shop.getPrice())) {
				Storage.addBooster(player.getUniqueId().toString(), player.getName(), shop.getCount(), shop.getType());
				// A shop entry without a type is logged as BUY_GLOBAL and fills %type% with an
				// empty string; an entry whose type key is X logs BUY_X and shows X.
				String logname = "GLOBAL";
				String type = "";
				if(shop.getType() != null) {
					type = shop.getType().getKey();
					logname = shop.getType().getKey();
				}
				LogManager.add(new LogEintrag(player.getName(), "", "BUY_" + logname, shop.getCount()));
				Util.sendMessage(player, Util.replace(Messages.getMessage("Shop.Success", player), String.valueOf(shop.getCount()), String.valueOf(shop.getPrice()), player).replace("%type%", type));		
			} else Util.sendMessage(player, Util.replace(Messages.getMessage("Shop.No_Money", player), String.valueOf(shop.getCount()), String.valueOf(shop.getPrice()), player));
			break;
		case GET:
			if(getBooster == null) return;
			BoosterType gettype = getBooster.get(slot);
			if(gettype == null) return;
			// The number of bonus boosters granted is the per-player value held in
			// BonusBoosterManager.countBB.
			int count = BonusBoosterManager.countBB.get(player);
			Storage.addBooster(player.getUniqueId().toString(), player.getName(), count, gettype);
			// The bonus timer is reset only after the boosters are stored, and the menu is closed
			// once the message is sent.
			Storage.resetBonusBoosterTime(player.getUniqueId().toString());
			LogManager.add(new LogEintrag(player.getName(), "", "BONUSBOOSTER_" + gettype.getKey(), count));
			Util.sendMessage(player, Messages.getMessage("Bonusbooster.Recive", player).replace("%count%", String.valueOf(count)).replace("%type%", gettype.getKey()));
			player.closeInventory();
			break;
		case ACTIVATE:
			switch (gui) {
			// ACTIVATE in these menus is treated as a setup mistake: a notice goes to the console
			// and the player sees nothing.
			case OVERVIEW: case SHOP: Bukkit.getConsoleSender().sendMessage(Messages.getMessage("Prefix", player) + " §4In der Overview/Shop ist kein Booster zum starten angegeben (Du darfst 'ACTIVATE' hier nicht nutzen. Ersetze es durch z.B. 'ACTIVATE_FLY')"); break;
			case ACTIVATION:
				BoosterType type = Main.guiBoosterType.get(player);
				// The start step is the player's current count of this booster type plus one, e.g.
				// two held gives step 3; the confirmation menu then opens for the stored type.
				Main.boosterStartStep.put(player, Main.getBooster(player, type).size() + 1);
				Confirmation.open(player, item, type);
				break;
			case CONFIRMATION: Bukkit.getConsoleSender().sendMessage(Messages.getMessage("Prefix", player) + " §4In der GUI CONFIRMATION können keine Booster gestartet werden."); break;
			case SELECTION: Bukkit.getConsoleSender().sendMessage(Messages.getMessage("Prefix", player) + " §4In der GUI SELECTION können keine Booster gestartet werden."); break;
			}
			break;
		case BACK: 
			switch (gui) {
			// Overview and Selection close outright, Shop and Activation return to the overview,
			// and Confirmation reopens Activation for the stored type.
			case OVERVIEW: case SELECTION: player.closeInventory(); break;
			case SHOP: case ACTIVATION: Overview.open(player); break;
			case CONFIRMATION: Activation.open(player, Main.guiBoosterType.get(player), item); break;
			} break;
		case DENY:
			if(gui == GUI.CONFIRMATION) Overview.open(player);
			else Bukkit.getConsoleSender().sendMessage(Messages.getMessage("Prefix", player) + " §4In der GUI ist kein 'DENY' möglich (Nutze dafür die Confirm GUI)");
			break;
		case CLOSE:
			player.closeInventory();
			break;
		case ACCEPT:
			if(gui == GUI.CONFIRMATION) {
				// Activation uses the type and step stored earlier by ACTIVATE_ and ACTIVATE or
				// ACTIVATE_STEP, so ACCEPT relies on that order of clicks.
				ActivateBoosters.aktivateBooster(player, Main.guiBoosterType.get(player), Main.boosterStartStep.get(player));
				player.closeInventory();
			} else Bukkit.getConsoleSender().sendMessage(Messages.getMessage("Prefix", player) + " §4In der Overview ist kein 'ACCEPT' möglich (Nutze dafür die Confirm GUI)");
			break;
		// Each menu has its own activate-slot map; whichever menu was clicked, the found type is
		// stored for the player and the Activation menu opens for it, which also lets getKey fill
		// in %booster_name% for the next title match.
		case ACTIVATE_:
			switch (gui) {
			case OVERVIEW:
				BoosterType type = Overview.getActivateSlots().get(slot);
				if(type == null) {
					Bukkit.getConsoleSender().sendMessage(Messages.getMessage("Prefix", player) + " §4In der OVERVIEW ist kein 'Activate' für diesen Slot (Wende dich an den Entwickler)");
				} else {
					Main.guiBoosterType.put(player, type);
					Activation.open(player, type, item);
				}
				break;
			case CONFIRMATION: 
				BoosterType confirmationType = Confirmation.getActivateSlots().get(slot);
				if(confirmationType == null) {
					Bukkit.getConsoleSender().sendMessage(Messages.getMessage("Prefix", player) + " §4In der Confirmation ist kein 'Activate' für diesen Slot (Wende dich an den Entwickler)");
				} else {
					Main.guiBoosterType.put(player, confirmationType);
					Activation.open(player, confirmationType, item);
				}
				break;
			case ACTIVATION: 
				BoosterType activationType = Activation.getActivateSlots().get(slot);
				if(activationType == null) {
					Bukkit.getConsoleSender().sendMessage(Messages.getMessage("Prefix", player) + " §4In der ACTIVATION ist kein 'Activate' für diesen Slot (Wende dich an den Entwickler)");
				} else {
					Main.guiBoosterType.put(player, activationType);
					Activation.open(player, activationType, item);
				}
				break;
			case SHOP: 
				BoosterType shopType = Shop.getActivateSlots().get(slot);
				if(shopType == null) {
					Bukkit.getConsoleSender().sendMessage(Messages.getMessage("Prefix", player) + " §4In der SHOP ist kein 'Activate' für diesen Slot (Wende dich an den Entwickler)");
				} else {
					Main.guiBoosterType.put(player, shopType);
					Activation.open(player, shopType, item);
				}
				break;
			case SELECTION: 
				BoosterType selectionType = Selection.getActivateSlots().get(slot);
				if(selectionType == null) {
					Bukkit.getConsoleSender().sendMessage(Messages.getMessage("Prefix", player) + " §4In der SELECTION ist kein 'Activate' für diesen Slot (Wende dich an den Entwickler)");
				} else {
					Main.guiBoosterType.put(player, selectionType);
					Activation.open(player, selectionType, item);
				}
				break;
			}
			break;
		case ACTIVATE_STEP:
			if(gui == GUI.ACTIVATION) {
				// For the FLY type only step 1 is allowed: a slot mapped to step 2 or higher
				// returns without storing a step or opening the confirmation.
				if(Main.guiBoosterType.get(player) == Main.FLY) {
					if(Activation.getClickActivations().get(slot) > 1) return;
				}
				// The chosen step replaces any step stored by ACTIVATE, and Confirmation opens
				// with the stored booster type.
				Main.boosterStartStep.put(player, Activation.getClickActivations().get(slot));
				Confirmation.open(player, item, Main.guiBoosterType.get(player));
			} else {
				Bukkit.getConsoleSender().sendMessage(Messages.getMessage("Prefix", player) + " §4In der GUI ist kein 'ACTIVATE_STEP' möglich (Du darfst 'ACTIVATE_STEP' hier nicht nutzen. Ersetze es durch z.B. 'ACTIVATE_FLY')");	
			}
			break;
		}
	}
	
	/**
	 * Returns the text searched for in the open inventory's title. On 1.13 it rebuilds the full
	 * title through Util.replace and swaps %booster_name% for the key of the player's stored
	 * booster type, leaving the placeholder when none is stored; a menu titled for one type
	 * therefore matches only while that same type is stored. Before 1.13 the menu's fixed key is
	 * returned.
	 */
	private String getKey(GUI gui, Player player) {
		// From 1.13 on the GUI is recognised by its full title, before that by its key
		if(Main.minecraf_1_13) {
			switch (gui) {
			case OVERVIEW:
				BoosterType type = Main.guiBoosterType.get(player);
				if(type == null) return Util.replace(Overview.getInvtitle(), player);
				return Util.replace(Overview.getInvtitle(), player).replace("%booster_name%", type.getKey());
			case ACTIVATION:
				BoosterType activationType = Main.guiBoosterType.get(player);
				if(activationType == null) return Util.replace(Activation.getInvtitle(), player);
				return Util.replace(Activation.getInvtitle(), player).replace("%booster_name%", activationType.getKey());
			case CONFIRMATION:
				BoosterType confirmationType = Main.guiBoosterType.get(player);
				if(confirmationType == null) return Util.replace(Confirmation.getInvtitle(), player);
				return Util.replace(Confirmation.getInvtitle(), player).replace("%booster_name%", confirmationType.getKey());
			case SHOP:
				BoosterType shopType = Main.guiBoosterType.get(player);
				if(shopType == null) return Util.replace(Shop.getInvtitle(), player);
				return Util.replace(Shop.getInvtitle(), player).replace("%booster_name%", shopType.getKey());
			case SELECTION:
				BoosterType selectionType = Main.guiBoosterType.get(player);
				if(selectionType == null) return Util.replace(Selection.getInvtitle(), player);
				return Util.replace(Selection.getInvtitle(), player).replace("%booster_name%", selectionType.getKey());
			}
		} else {
			switch (gui) {
			case OVERVIEW: return Overview.getKey();
			case ACTIVATION: return Activation.getKey();
			case CONFIRMATION: return Confirmation.getKey();
			case SHOP: return Shop.getKey();
			case SELECTION: return Selection.getKey();
			}
		}
		return "";
	}

	/**
	 * Returns the sound configured for the slot in that menu's sound map, or null when the slot
	 * has none.
	 */
	private static Sound getSound(int slot, GUI gui) {
		switch (gui) {
		case OVERVIEW: return Overview.getSound().get(slot);
		case ACTIVATION: return Activation.getSound().get(slot);
		case CONFIRMATION: return Confirmation.getSound().get(slot);
		case SHOP: return Shop.getSound().get(slot);
		case SELECTION: return Selection.getSound().get(slot);
		}
		return null;
	}	
}

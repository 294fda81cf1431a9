/*
 * Sends the command help to a player or the console. A sender holding booster.help gets a header,
 * one line per command whose permission they hold, the lines registered by add-ons and a footer;
 * anyone else gets the no-permission message. The GUI, shop, bonus, update and send lines appear
 * only for players. Messages receive the Player for players and null for the console through
 * isPlayer.
 */
package de.zaltelor.booster.main;

import java.util.HashMap;
import java.util.Map.Entry;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Help {
	
	/**
	 * Add-on help lines: each value pairs a permission (its key) with the help text (its value);
	 * the outer key is not read here. A HashMap keeps no fixed order, so add-on lines may appear
	 * in any order.
	 */
	protected static HashMap<String, Entry<String, String>> addOnHelp = new HashMap<String, Entry<String, String>>();
	
	protected static void sendHelp(CommandSender player) {
		boolean isPlayer = (player instanceof Player);
		if(player.hasPermission("booster.help")) {
			Util.sendMessage(player, Messages.getMessage("Help.Header", isPlayer(player, isPlayer)));
			if(player.hasPermission("booster.status")) Util.sendMessage(player, Messages.getMessage("Help.Status", isPlayer(player, isPlayer)));
			if(player.hasPermission("booster.gui") && isPlayer) Util.sendMessage(player, Messages.getMessage("Help.GUI", isPlayer(player, true)));
			if(player.hasPermission("booster.shop") && isPlayer) Util.sendMessage(player, Messages.getMessage("Help.Shop", isPlayer(player, true)));
			if(player.hasPermission("booster.bonusbooster") && isPlayer) Util.sendMessage(player, Messages.getMessage("Help.Bonus", isPlayer(player, true)));
			// The update line has no permission check, so every player sees it.
			if(isPlayer) Util.sendMessage(player, Messages.getMessage("Help.Update", isPlayer(player, true)));
			if(player.hasPermission("booster.send") && isPlayer) Util.sendMessage(player, Messages.getMessage("Help.Send", isPlayer(player, true)));
			if(player.hasPermission("booster.break")) Util.sendMessage(player, Messages.getMessage("Help.Break", isPlayer(player, isPlayer)));
			if(player.hasPermission("booster.drop")) Util.sendMessage(player, Messages.getMessage("Help.Drop", isPlayer(player, isPlayer)));
			if(player.hasPermission("booster.fly")) Util.sendMessage(player, Messages.getMessage("Help.Fly", isPlayer(player, isPlayer)));
			if(player.hasPermission("booster.mob")) Util.sendMessage(player, Messages.getMessage("Help.Mob", isPlayer(player, isPlayer)));
			if(player.hasPermission("booster.xp")) Util.sendMessage(player, Messages.getMessage("Help.XP", isPlayer(player, isPlayer)));
			if(player.hasPermission("booster.add")) Util.sendMessage(player, Messages.getMessage("Help.Add", isPlayer(player, isPlayer)));
			if(player.hasPermission("booster.giveall")) Util.sendMessage(player, Messages.getMessage("Help.Giveall", isPlayer(player, isPlayer)));
			if(player.hasPermission("booster.remove")) Util.sendMessage(player, Messages.getMessage("Help.Remove", isPlayer(player, isPlayer)));
			if(player.hasPermission("booster.set")) Util.sendMessage(player, Messages.getMessage("Help.Set", isPlayer(player, isPlayer)));
			if(player.hasPermission("booster.see")) Util.sendMessage(player, Messages.getMessage("Help.See", isPlayer(player, isPlayer)));
			if(player.hasPermission("booster.reload")) Util.sendMessage(player, Messages.getMessage("Help.Reload", isPlayer(player, isPlayer)));
			if(player.hasPermission("booster.addonmanager")) Util.sendMessage(player, Messages.getMessage("Help.Module", isPlayer(player, isPlayer)));
			for(Entry<String, Entry<String, String>> help: addOnHelp.entrySet()) {
				// Add-on texts are not looked up in Messages but passed straight through
				// Util.replace with the same player-or-null context.
				if(player.hasPermission(help.getValue().getKey())) Util.sendMessage(player, Util.replace(help.getValue().getValue(), isPlayer(player, isPlayer)));
			}
			Util.sendMessage(player, Messages.getMessage("Help.Footer", isPlayer(player, isPlayer)));
		} else Util.sendMessage(player, Messages.getMessage("NoPermission", isPlayer(player, isPlayer)));		
	}
	
	/**
	 * Casts to Player only when the flag is true. Callers pass true only for players.
	 */
	private static Player isPlayer(CommandSender sender, boolean playerCommand) {
		if(playerCommand) return (Player) sender;
		else return null;
	}
}

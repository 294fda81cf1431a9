/*
 * Callback contract that returns tab-completion suggestions for a sender and its typed arguments.
 */
package de.zaltelor.booster.objects;

import java.util.List;

import org.bukkit.command.CommandSender;

public interface AddOnTabComplete {
	
	public List<String> getTab(CommandSender sender, String[] args);

}

/*
 * Callback contract that handles a command from a sender with its arguments.
 */
package de.zaltelor.booster.objects;

import org.bukkit.command.CommandSender;

public interface AddOnCommand {
	
	public void call(CommandSender sender, String[] args);

}

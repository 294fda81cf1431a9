/*
 * Base class for add-ons: stores the name, version, description and priority given at construction
 * and supplies hook methods with default behaviour that subclasses override as needed.
 */
package de.zaltelor.booster.objects;

import de.zaltelor.booster.enums.BoosterAPIPriority;
import de.zaltelor.booster.main.Main;

import org.bukkit.entity.Player;

public abstract class BoosterAddOn {
	
	private String addonName;
	private String addonVersion;
	private String addonDescription;
	private BoosterAPIPriority priority;
	
	public BoosterAddOn(String name, String version, String description, BoosterAPIPriority priority) {
		this.addonName = name;
		this.addonVersion = version;
		this.addonDescription = description;
		this.priority = priority;
	}
	
	public BoosterAPIPriority getPriority() {
		return priority;
	}
	
	/**
	 * Returns true by default; the Main instance is passed in but not used here.
	 */
	public boolean onEnable(Main main) {
		return true;
	}
	
	public void onDisable() {
		
	}
	
	public void onReload() {
		
	}
	
	public void onRefresh(Player player) {
		
	}
	
	/**
	 * Returns the message unchanged, and onPapi below returns null, so an add-on that overrides
	 * neither changes no text.
	 */
	public String onPlaceholder(String message, Player player) {
		return message;
	}
	
	public String onPapi(Player player, String parameter) {
		return null;
	}
	
	public String getDescription() {
		return addonDescription;
	}
	
	public String getVersion() {
		return addonVersion;
	}
	
	public String getName() {
		return addonName;
	}

}

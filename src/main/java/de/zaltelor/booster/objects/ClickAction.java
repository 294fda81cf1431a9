/*
 * Pairs a click action type with a permission string; both are fixed at construction and only read
 * afterwards.
 */
package de.zaltelor.booster.objects;

import de.zaltelor.booster.enums.ClickActionTypes;

public class ClickAction {
	
	private ClickActionTypes clickActionType;
	private String permission;
	
	public ClickAction(ClickActionTypes type, String permission) {
		this.clickActionType = type;
		this.permission = permission;
	}
	
	public ClickActionTypes getClickActionType() {
		return clickActionType;
	}
	
	public String getPermission() {
		return permission;
	}

}

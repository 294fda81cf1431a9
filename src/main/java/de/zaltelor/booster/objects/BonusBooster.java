package de.zaltelor.booster.objects;

import de.zaltelor.booster.enums.BonusBoosterTypes;

/**
 * One entry of the Bonusbooster section: the entry with the highest priority whose permission a
 * player has is his bonus booster.
 */
public class BonusBooster {

	private int priority;
	/**
	 * Hours between two bonus boosters; Storage multiplies it by 60.
	 */
	private int time;
	private int count;
	private BonusBoosterTypes types;
	private String permission;

	public int getPriority() {
		return priority;
	}

	public void setPriority(int priority) {
		this.priority = priority;
	}

	public int getTime() {
		return time;
	}

	public void setTime(int time) {
		this.time = time;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public BonusBoosterTypes getTypes() {
		return types;
	}

	public void setTypes(BonusBoosterTypes types) {
		this.types = types;
	}

	public String getPermission() {
		return permission;
	}

	public void setPermission(String permission) {
		this.permission = permission;
	}

}

/*
 * Read-only shop entry that gives a booster type, the number of boosters and their price.
 */
package de.zaltelor.booster.objects;

public class ClickItemShop {
	
	private BoosterType type;
	private int count;
	private double price;
	
	public ClickItemShop(BoosterType type, int count, double price) {
		this.type = type;
		this.count = count;
		this.price = price;
	}
	
	public BoosterType getType() {
		return type;
	}
	
	public int getCount() {
		return count;
	}
	
	public double getPrice() {
		return price;
	}

}

/*
 * Keeps a per-type counter map in which a type that was never set reads as 0.
 */
package de.zaltelor.booster.objects;

import java.util.HashMap;

public class ChacheObject {
	
	private HashMap<BoosterType, Integer> countList = new HashMap<>();
	
	public Integer get(BoosterType type) {
		Integer counter = countList.get(type);
		if(counter == null) return 0;
		return counter;
	}
	
	public void set(BoosterType type, Integer count) {
		countList.put(type, count);
	}
	
	/**
	 * Builds on get, so adding to an unseen type starts from 0.
	 */
	public void add(BoosterType type, Integer count) {
		countList.put(type, get(type) + count);
	}
	
	/**
	 * Clamps at zero: a count of 2 minus 5 is stored as 0.
	 */
	public void remove(BoosterType type, Integer count) {
		Integer counter = get(type);
		counter = counter - count;
		if(counter < 0) counter = 0;
		countList.put(type, counter);
	}

}

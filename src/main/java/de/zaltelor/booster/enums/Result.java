/*
 * Four outcome constants, from Player_Not_Found through Unknown.
 */
package de.zaltelor.booster.enums;

public enum Result {
	Player_Not_Found, Not_enough_booster, Successful, Unknown;

}

/*
 * Declares eight bonus booster kinds as plain enum constants, XP through SELECT.
 */
package de.zaltelor.booster.enums;

public enum BonusBoosterTypes {
    XP, BREAK, DROP, MOB, FLY, ALL, RANDOM, SELECT;
}

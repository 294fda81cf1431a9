/*
 * Lists six booster kinds as plain constants, with no fields or methods.
 */
package de.zaltelor.booster.enums;

public enum BoosterTypes {
    GLOBAL,
    BREAK,
    FLY,
    DROP,
    MOB,
    XP,
}

/*
 * Two choices as plain constants: GUI or OVERVIEW.
 */
package de.zaltelor.booster.enums;

public enum Mainoption {
    GUI, OVERVIEW;
}

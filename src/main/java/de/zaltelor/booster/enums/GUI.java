/*
 * Names five menu screens, among them ACTIVATION and CONFIRMATION.
 */
package de.zaltelor.booster.enums;

public enum GUI {
    OVERVIEW, ACTIVATION, CONFIRMATION, SHOP, SELECTION
}

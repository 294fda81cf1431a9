/*
 * Enumerates ten click action kinds; ACTIVATE_ and ACTIVATE are distinct constants.
 */
package de.zaltelor.booster.enums;

public enum ClickActionTypes {
    ACTIVATE_, SHOP, ACTIVATE, ACTIVATE_STEP, OPEN_SHOP, BACK, ACCEPT, DENY, CLOSE, GET
}

/*
 * Three slot kinds as constants: MATERIAL, SKULL and CLICKEDITEM.
 */
package de.zaltelor.booster.enums;

public enum SlotType {
    MATERIAL, SKULL, CLICKEDITEM;
}

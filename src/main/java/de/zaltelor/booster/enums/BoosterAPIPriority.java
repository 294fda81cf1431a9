/*
 * Three priority levels, HIGH, NORMAL and LOW, in declaration order.
 */
package de.zaltelor.booster.enums;

public enum BoosterAPIPriority {
    HIGH, NORMAL, LOW;
}

/*
 * Two storage kinds as constants: MYSQL or YML.
 */
package de.zaltelor.booster.enums;

public enum StorageType {
	MYSQL, YML;

}

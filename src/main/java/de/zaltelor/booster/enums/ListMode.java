/*
 * Three list modes as constants: BLACKLIST, WHITELIST and DISABLED.
 */
package de.zaltelor.booster.enums;

public enum ListMode {
	BLACKLIST, WHITELIST, DISABLED;
}

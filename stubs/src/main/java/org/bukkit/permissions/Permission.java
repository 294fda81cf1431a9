// Stand-in for the Bukkit API's Permission.
package org.bukkit.permissions;

public class Permission {
    private final String name;
    private PermissionDefault defaultValue = PermissionDefault.OP;

    public Permission(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public PermissionDefault getDefault() {
        return defaultValue;
    }

    /**
     * Only stores it; Bukkit also recalculates holders' permissions.
     */
    public void setDefault(PermissionDefault value) {
        defaultValue = value;
    }
}

// Stand-in for the Bukkit API's MetadataValue.
package org.bukkit.metadata;

import org.bukkit.plugin.Plugin;

public interface MetadataValue {
    Object value();

    boolean asBoolean();

    Plugin getOwningPlugin();
}

// Stand-in for the Bukkit API's FixedMetadataValue.
package org.bukkit.metadata;

import org.bukkit.plugin.Plugin;

public class FixedMetadataValue implements MetadataValue {
    private final Plugin owner;
    private final Object value;

    public FixedMetadataValue(Plugin owner, Object value) {
        this.owner = owner;
        this.value = value;
    }

    @Override
    public Object value() {
        return value;
    }

    @Override
    public boolean asBoolean() {
        // Only Boolean true gives true; Bukkit also accepts strings and nonzero numbers.
        return Boolean.TRUE.equals(value);
    }

    @Override
    public Plugin getOwningPlugin() {
        return owner;
    }
}

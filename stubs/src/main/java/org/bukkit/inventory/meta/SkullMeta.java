// Stand-in for the Bukkit API's SkullMeta. Like a server's own implementation it keeps the head's
// game profile in a private field named "profile", which plug-ins set by reflection.
package org.bukkit.inventory.meta;

public class SkullMeta extends ItemMeta {
    private Object profile;
    private String owner;

    public String getOwner() {
        return owner;
    }

    public boolean setOwner(String owner) {
        this.owner = owner;
        return true;
    }

    public Object getProfile() {
        return profile;
    }

    @Override
    public SkullMeta clone() {
        return (SkullMeta) super.clone();
    }

    @Override
    public String toString() {
        return super.toString() + (owner != null ? " head of " + owner : profile != null ? " textured head" : "");
    }
}

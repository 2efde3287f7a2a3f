package org.bukkit.inventory.meta;

/** Stand-in of the server API: the meta of a player head. */
public interface SkullMeta extends ItemMeta {
    boolean setOwner(String owner);
}

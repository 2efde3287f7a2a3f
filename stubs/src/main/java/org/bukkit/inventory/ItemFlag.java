package org.bukkit.inventory;

/** Stand-in of the server API: what an item's tooltip hides. */
public enum ItemFlag {
    HIDE_ENCHANTS
}

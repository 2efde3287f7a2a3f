package org.bukkit.inventory;

/** Stand-in of the server API: something that owns an inventory. */
public interface InventoryHolder {
    Inventory getInventory();
}

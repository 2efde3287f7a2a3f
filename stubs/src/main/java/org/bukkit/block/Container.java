package org.bukkit.block;

import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;

/** Stand-in of the server API: a block that holds an inventory. */
public interface Container extends BlockState, InventoryHolder {
    Inventory getInventory();
}

package org.bukkit.inventory;

/** Stand-in of the server API: a player's own inventory, with the held slot. */
public interface PlayerInventory extends Inventory {
    ItemStack getItemInHand();

    void setItemInHand(ItemStack item);
}

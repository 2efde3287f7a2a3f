package org.bukkit.inventory;

import java.util.HashMap;

import org.bukkit.Material;

/** Stand-in of the server API: slots of item stacks. */
public interface Inventory {
    int getSize();

    ItemStack getItem(int index);

    void setItem(int index, ItemStack item);

    HashMap<Integer, ItemStack> addItem(ItemStack... items);

    boolean contains(ItemStack item);

    void remove(ItemStack item);

    void remove(Material material);

    ItemStack[] getContents();

    void setContents(ItemStack[] items);

    ItemStack[] getStorageContents();
}

package org.bukkit.event.inventory;

import org.bukkit.entity.HumanEntity;
import org.bukkit.event.CancellableEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;

/** Stand-in of the server API: a player clicks a slot of the inventory they have open. */
public class InventoryClickEvent extends CancellableEvent {
    private final InventoryView view;
    private final ItemStack current;

    public InventoryClickEvent(InventoryView view, ItemStack current) {
        this.view = view;
        this.current = current;
    }

    public InventoryView getView() {
        return view;
    }

    public HumanEntity getWhoClicked() {
        return view.getPlayer();
    }

    /** The top inventory of the view, as on the server. */
    public Inventory getInventory() {
        return view.getTopInventory();
    }

    public ItemStack getCurrentItem() {
        return current;
    }
}

package standin.server;

import java.util.Arrays;
import java.util.HashMap;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

/**
 * The stand-in server's inventory. As on the server, setItem stores a copy, getItem hands out the
 * stored stack, and addItem fills similar stacks up to their size before it takes empty slots.
 * A player's own inventory holds in slot 0 what the player has in hand.
 */
public class StandInInventory implements PlayerInventory {
    private final ItemStack[] slots;
    private final String title;
    public StandInInventory(int size, String title) {
        this.slots = new ItemStack[size];
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public int getSize() {
        return slots.length;
    }

    @Override
    public synchronized ItemStack getItem(int index) {
        return slots[index];
    }

    @Override
    public synchronized void setItem(int index, ItemStack item) {
        slots[index] = item == null || item.getType() == Material.AIR ? null : item.clone();
    }

    @Override
    public synchronized HashMap<Integer, ItemStack> addItem(ItemStack... items) {
        HashMap<Integer, ItemStack> leftover = new HashMap<>();
        for (int i = 0; i < items.length; i++) {
            int amount = items[i].getAmount();
            for (int slot = 0; slot < slots.length && amount > 0; slot++) {
                if (items[i].isSimilar(slots[slot]) && slots[slot].getAmount() < slots[slot].getMaxStackSize()) {
                    int moved = Math.min(amount, slots[slot].getMaxStackSize() - slots[slot].getAmount());
                    slots[slot].setAmount(slots[slot].getAmount() + moved);
                    amount -= moved;
                }
            }
            for (int slot = 0; slot < slots.length && amount > 0; slot++) {
                if (slots[slot] == null) {
                    int moved = Math.min(amount, items[i].getMaxStackSize());
                    slots[slot] = items[i].clone();
                    slots[slot].setAmount(moved);
                    amount -= moved;
                }
            }
            if (amount > 0) {
                ItemStack rest = items[i].clone();
                rest.setAmount(amount);
                leftover.put(i, rest);
            }
        }
        return leftover;
    }

    @Override
    public synchronized boolean contains(ItemStack item) {
        return item != null && Arrays.asList(slots).contains(item);
    }

    /** Every stack equal to the given one, amount included. */
    @Override
    public synchronized void remove(ItemStack item) {
        for (int slot = 0; slot < slots.length; slot++) {
            if (item.equals(slots[slot])) slots[slot] = null;
        }
    }

    @Override
    public synchronized void remove(Material material) {
        for (int slot = 0; slot < slots.length; slot++) {
            if (slots[slot] != null && slots[slot].getType() == material) slots[slot] = null;
        }
    }

    @Override
    public synchronized ItemStack[] getContents() {
        return slots.clone();
    }

    @Override
    public synchronized void setContents(ItemStack[] items) {
        for (int slot = 0; slot < slots.length; slot++) setItem(slot, slot < items.length ? items[slot] : null);
    }

    @Override
    public ItemStack[] getStorageContents() {
        // Every slot, while the server's player inventory leaves the armour and off-hand slots out
        // of its storage contents.
        return getContents();
    }

    @Override
    public ItemStack getItemInHand() {
        // Always slot 0, where the server takes the stack from whichever hotbar slot the player
        // has selected.
        ItemStack held = getItem(0);
        return held == null ? new ItemStack(Material.AIR, 0) : held;
    }

    @Override
    public void setItemInHand(ItemStack item) {
        setItem(0, item);
    }

    /** One line a filled slot: its number, the stack, its name and its lore. */
    public String describe() {
        StringBuilder out = new StringBuilder("\"" + title + "\" (" + slots.length + " slots)");
        ItemStack[] contents = getContents();
        for (int slot = 0; slot < contents.length; slot++) {
            if (contents[slot] != null) out.append("\n  ").append(slot).append(": ").append(contents[slot]);
        }
        return out.toString();
    }
}

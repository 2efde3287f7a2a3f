package me.zalsazo.cropclick.utills;

import java.util.Collections;
import java.util.List;

import me.zalsazo.cropclick.Main;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.SkullMeta;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Edits one ItemStack in place. Every method changes and returns the same instance it holds, so
 * callers share that stack rather than getting a copy.
 */
public class ChangeItem {

    final String newName;
    final Plugin plugin = JavaPlugin.getPlugin(Main.class);
    ItemStack item;
    List<String> lore;

    public ChangeItem(ItemStack item, String newName, List<String> lore) {
        this.item = item;
        this.newName = newName;
        this.lore = lore;
    }

    public ChangeItem(Material mat, String newName, List<String> lore) {
        this.item = new ItemStack(mat);
        this.newName = newName;
        this.lore = lore;
    }

    // Change the name of the item.
    public ItemStack setDisplayName() {
        ItemMeta meta = item.getItemMeta();
        if (newName != null)
            meta.setDisplayName(newName);
        item.setItemMeta(meta);
        return item;
    }

    // Change the item.
    public ItemStack setMaterial(Material mat) {
        item.setType(mat);
        return item;
    }

    // Change the info.
    public void setBase(ItemStack stack, List<String> lore) {
        this.item = stack;
        this.lore = lore;
    }

    // Retrieve the item's info.
    public ItemStack getResult() {// What to show in the Menu.
        ItemMeta meta = item.getItemMeta();
        if (newName != null)
            meta.setDisplayName(newName);
        if (lore != null)
            meta.setLore(lore);
        item.setItemMeta(meta);
        return item;
    }

    /**
     * current 0, 1 and 2 add an (XP), (Money) or (Points) suffix to the name. The mcMMO and
     * selector addons force current to 4, which matches none of these, so the name stays plain.
     */
    public ItemStack getResult(int current, String addon) {  // What to show in the Menu.
        ItemMeta meta = item.getItemMeta();
        if (newName != null)
            meta.setDisplayName(newName);
        if (addon != null && addon.equals("mcMMO") || addon != null && addon.equals("selector"))
            current = 4;
        if (current == 0) {
            meta.setDisplayName(newName + "(XP)");
        }
        if (current == 1) {
            meta.setDisplayName(newName + "(Money)");
        }
        if (current == 2) {
            meta.setDisplayName(newName + "(Points)");
        }
        if (lore != null)
            meta.setLore(lore);
        item.setItemMeta(meta);
        return item;
    }

    /**
     * Ignores the lore passed in and overwrites the lore field. Later checks win: first the config
     * boolean at path, then the Settings.Mode string, then any path containing Settings.Can, which
     * shows Enabled/Disabled instead of Activated/Deactivated.
     */
    public ItemStack getResult(String path) {  // What to show in the Menu.
        // Getting the ItemStack and setting values
        ItemMeta meta = item.getItemMeta();
        if (newName != null)
            meta.setDisplayName(ChatColor.GRAY + newName);
        // Changing values based on 'path'
        if (plugin.getConfig().getBoolean(path)) {
            lore = Collections.singletonList(ChatColor.GREEN + "Activated");
        } else {
            lore = Collections.singletonList(ChatColor.RED + "Deactivated");
        }
        // Mode holds a string, not a boolean, so its value replaces the lore set above.
        if (path.equals("Settings.Mode")) {
            lore = Collections.singletonList(ChatColor.GREEN + plugin.getConfig().getString(path));
        }
        // Special case for enabled and disabled
        if (path.contains("Settings.Can") && plugin.getConfig().getBoolean(path)) {
            lore = Collections.singletonList(ChatColor.GREEN + "Enabled");
        } else if (path.contains("Settings.Can")) {
            lore = Collections.singletonList(ChatColor.RED + "Disabled");
        }
        // Return the item
        meta.setLore(lore);
        item.setItemMeta(meta);
        return item;
    }

    public ItemStack getResultWithEnchantment(Enchantment enchantment, boolean toggle) {
        ItemMeta meta = item.getItemMeta();
        if (newName != null)
            meta.setDisplayName(newName);
        if (lore != null)
            meta.setLore(lore);

        if (toggle) {
            meta.addEnchant(enchantment, 1, false);
            meta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
        }

        if (!toggle)
            meta.removeEnchant(enchantment);

        item.setItemMeta(meta);
        return item;
    }

    /**
     * Adds entry to, or removes it from, the string list at path, and writes the config to disk
     * on every call. add does not check for an existing entry, and remove drops only the first
     * match.
     */
    public ItemStack getResultWithEnchantment(String entry, String path, boolean toggle) {
        List<String> list = plugin.getConfig().getStringList(path);
        ItemMeta meta = item.getItemMeta();

        if (toggle) {
            meta.addEnchant(Enchantment.DURABILITY, 1, false);
            meta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
            list.add(entry);
        } else {
            meta.removeEnchant(Enchantment.DURABILITY);  // Glow: off
            list.remove(entry);
        }

        item.setItemMeta(meta);
        plugin.getConfig().set(path, list);
        plugin.saveConfig();
        return item;
    }

    /**
     * The held item must carry SkullMeta, or the cast throws ClassCastException. The toggle lore
     * replaces whatever lore getResult set.
     */
    public void getResultWithPlayer(Inventory inv, int slot, int page, boolean toggle, String username) {

        item = getResult();
        SkullMeta meta = (SkullMeta) item.getItemMeta();
        meta.setOwner(username);

        if (toggle) {
            meta.setLore(Collections.singletonList(ChatColor.GREEN + "Enabled"));
        } else {
            meta.setLore(Collections.singletonList(ChatColor.RED + "Disabled"));
        }

        item.setItemMeta(meta);
        pageLoader(page, slot, inv, item);
    }

    /**
     * Whichever way toggle goes, the Enabled or Disabled lore replaces the lore field's lines.
     */
    public void getPageLoaderResult(Inventory inv, int slot, int page, boolean toggle) {
        ItemMeta meta = item.getItemMeta();
        if (newName != null)
            meta.setDisplayName(newName);
        if (lore != null)
            meta.setLore(lore);

        if (toggle) {
            meta.addEnchant(Enchantment.DURABILITY, 1, false);
            meta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
            meta.setLore(Collections.singletonList(ChatColor.GREEN + "Enabled"));
        }

        if (!toggle) {
            meta.removeEnchant(Enchantment.DURABILITY);  // Glow: off
            meta.setLore(Collections.singletonList(ChatColor.RED + "Disabled"));
        }
        item.setItemMeta(meta);
        pageLoader(page, slot, inv, item);
    }

    /**
     * Each page holds 44 items, and slot counts across all pages. On later pages, 44 per earlier
     * page is subtracted: page 2, slot 50 lands in inventory slot 6. Slots from 44 * page on are
     * not placed, and neither are slots below the page's start.
     */
    private void pageLoader(int page, int slot, Inventory inv, ItemStack is) {
        //check if the 'slot' can be placed on the given page.
        if (slot < 44 * page) {
            //If page equals 1, then place the item there.
            if (page == 1) {
                inv.setItem(slot, is);
            } else {//all the other slots need to be placed with this.
                //Custom math to check if what slot the items used to be.
                slot = slot - 44 * (page - 1);
                if (slot >= 0) {
                    inv.setItem(slot, is);
                }
            }
        }
    }
}

/*
 * Handles clicks in the per-crop CropClick selector menus, which it recognises by window title,
 * and turns them into edits of the plugin config. The crop key is taken from the title and stored
 * in the cropPath field, which plusOrMinus then reads, so the handler must set it before any value
 * change. Wool buttons adjust the crop's number under Crops-Value, and other named items toggle
 * its flag under Activated-Crops. Each change is saved and the selector menu is reopened through
 * LoadGuiInterface.
 */
package me.zalsazo.cropclick.gui;

import me.zalsazo.cropclick.Main;
import me.zalsazo.cropclick.commands.CropCommandManager;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.java.JavaPlugin;

public class CropSelector implements Listener {

    Plugin plugin = JavaPlugin.getPlugin(Main.class);
    CropCommandManager cropCmd = new CropCommandManager();
    LoadGuiInterface loadInterface = new LoadGuiInterface();
    /**
     * Crop key shared by the click handler and plusOrMinus; it is rewritten on every matching
     * click, so it only holds a meaningful value during that click.
     */
    String cropPath = "";

    // GUI Scroller/Selector.
    // Used to change</enable/disable>/modify the values for each crop. 
    @EventHandler
    public void onSelectorGUI(InventoryClickEvent event) {
        if (checkForInv(event)) {
            // For example, "CropClick Wheat" gives "Wheat"; the poison potato menu is mapped to
            // its percent key because that is the number it edits.
            cropPath = ChatColor.stripColor(event.getView().getTitle()).replace("CropClick ", "");
            if (cropPath.equals("Poison-Potato")) {
                cropPath = "Poison-Potato-Percent";
            }

            ItemStack item = event.getCurrentItem();
            Player player = (Player) event.getWhoClicked();
            // Cancelling keeps the player from taking or moving items in the menu, including
            // clicks on empty slots, which close it.
            event.setCancelled(true);
            if (item == null || item.getType() == Material.AIR) {
                player.closeInventory();
            } else {
                if (event.getInventory().contains(item) && item.getItemMeta().hasDisplayName()) {
                    // Matching any type name containing WOOL lets every wool colour act as a
                    // button.
                    if (item.getType().name().equals("WOOL") || item.getType().name().contains("WOOL")) {
                        if (item.getItemMeta().getDisplayName().equals(ChatColor.RED + "-1")) {
                            plusOrMinus(player, 1, 0, false);
                        }
                        if (item.getItemMeta().getDisplayName().equals(ChatColor.RED + "-10")) {
                            plusOrMinus(player, 10, 0, false);
                        }
                        if (item.getItemMeta().getDisplayName().equals(ChatColor.GREEN + "+1")) {
                            plusOrMinus(player, 1, 99, true);
                        }
                        if (item.getItemMeta().getDisplayName().equals(ChatColor.GREEN + "+10")) {
                            plusOrMinus(player, 10, 90, true);
                        }
                    } else {
                        if (item.getItemMeta().getDisplayName().equals(ChatColor.RED + "Back")) {
                            loadInterface.onLoadMainInterface(player);
                        } else {
                            // Flips the stored boolean; a missing key reads as false, so the first
                            // click turns the crop on.
                            plugin.getConfig().set("Activated-Crops." + cropPath, !plugin.getConfig().getBoolean("Activated-Crops." + cropPath));
                            plugin.saveConfig();

                            // An enchantment glint marks a disabled crop; HIDE_ENCHANTS then
                            // leaves only the glow visible, without enchantment text.
                            if (plugin.getConfig().getBoolean("Activated-Crops." + cropPath)) {
                                item.removeEnchantment(Enchantment.DURABILITY);
                            } else {
                                item.addUnsafeEnchantment(Enchantment.DURABILITY, 1);
                            }
                            ItemMeta myItemMeta = item.getItemMeta();
                            myItemMeta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
                            item.setItemMeta(myItemMeta);
                            loadInterface.onLoadSelectorInterface(cropPath, player);
                        }
                    }
                }
            }
        }
    }

    /**
     * True for any title containing CropClick except the main GUI, settings and help menus; the
     * first two are compared without colour codes, the help title with yellow.
     */
    private boolean checkForInv(InventoryClickEvent event) {
        if (event.getView().getTitle().contains("CropClick") && !(event.getView().getTitle().equals("CropClick GUI")) && !(event.getView().getTitle().equals("CropClick Settings")) && !(event.getView().getTitle().equals(ChatColor.YELLOW + "CropClick Help Menu"))) {
            return true;
        }
        return false;
    }

    /**
     * value is the step size, exception the highest starting value an increment may have (0 for
     * decrements), and plus the direction.
     */
    private void plusOrMinus(Player player, int value, int exception, boolean plus) {
        int srcVal = plugin.getConfig().getInt("Crops-Value." + cropPath);

        // A decrement from zero or below does nothing at all, not even a save or a menu reload.
        if (srcVal > 0 || plus) {
            // Other crops are raised with no upper bound; the poison percent is raised in the
            // block below.
            if (plus && !cropPath.equals("Poison-Potato-Percent")) {
                plugin.getConfig().set("Crops-Value." + cropPath, (srcVal + value));
            }
            if (!plus) {
                plugin.getConfig().set("Crops-Value." + cropPath, (srcVal - value));
            }

            // The poison potato percent is only raised while it is at or below the limit.
            if (srcVal <= exception) {
                // exception is 0 only for decrements, so this runs only on increments. With +10
                // and a threshold of 90, a percent of 90 becomes 100 while 95 stays 95.
                if (exception != 0) {
                    if (cropPath.equals("Poison-Potato-Percent")) {
                        plugin.getConfig().set("Crops-Value." + cropPath, (srcVal + value));
                    }
                }
            }
            // Never go below zero.
            if (!plus && (srcVal - value) <= 0) {
                plugin.getConfig().set("Crops-Value." + cropPath, 0);
            }
            // Saving before reopening lets the rebuilt menu show the new value.
            plugin.saveConfig();
            loadInterface.onLoadSelectorInterface(cropPath, player);
        }
    }

}

/*
 * Helpers around crop harvesting: they pick drop amounts in vanilla mode, check inventory room,
 * match supported crop materials, rename drops from the main config, and map materials and item
 * names to config and permission keys. Permission checks are driven by the
 * Settings.Permissions.Active list. onChangeToConfigName ties several of these together: it
 * adjusts the stack amount from Settings.AtLeastOne and Settings.Mode, using onVanillaMode for the
 * vanilla amount, then renames the stack through nameChanger. plusOrMinus edits a numeric config
 * value, saves it and reopens the crop value selector GUI.
 */
package me.zalsazo.cropclick.api;

import java.util.Arrays;
import java.util.List;
import java.util.Random;

import me.zalsazo.cropclick.Main;
import me.zalsazo.cropclick.gui.CropGuiLoader;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.java.JavaPlugin;

public class CropEventAPI {

    final Plugin plugin = JavaPlugin.getPlugin(Main.class);

    /**
     * Picks an amount from a four-entry table by chance band: up to 0.15, up to 0.4, up to 0.7 and
     * up to 1.0. Types containing NETHER, CARRO or POTAT use the larger table. For example, chance
     * 0.5 with CARROT falls in the third band and gives 3, while WHEAT gives 2; any chance above
     * 1.0 returns 1.
     */
    public int onVanillaMode(float chance, String type) {
        List<Integer> unusual = Arrays.asList(2, 3, 3, 4);
        List<Integer> usual = Arrays.asList(1, 2, 2, 1);
        List<Integer> current;

        if (type.contains("NETHER") || type.contains("CARRO") || type.contains("POTAT")) {
            current = unusual;
        } else {
            current = usual;
        }

        if (chance <= 0.15F) {
            return current.get(0);
        } else if (chance <= 0.4F) {
            return current.get(1);
        } else if (chance <= 0.7F) {
            return current.get(2);
        } else if (chance <= 1.0F) {
            return current.get(3);
        }
        return 1;
    }

    /**
     * Counts null slots among indices 0 to 34 only; slots from 35 upward are not counted.
     */
    public int getEmptySlots(Inventory inv) {
        int empty = 0;
        for (int i = 0; i < 35; i++) {
            if (inv.getItem(i) == null) empty++;
        }
        return empty;
    }

    /**
     * True while the inventory has an empty slot or a stack below its max size. With no inventory
     * it is false.
     */
    public boolean inventoryIsNotFilled(Inventory inv) {
        if (inv == null) return false;
        for (ItemStack item : inv.getContents()) {
            if (item == null || item.getAmount() < item.getMaxStackSize()) return true;
        }
        return false;
    }

    /**
     * Returns true at the first empty slot, or the first similar stack below its max size, within
     * slots 0 to 34. It shows only that some room exists, not that the whole amount fits. A null
     * or zero-amount stack always counts as addable.
     */
    public boolean canItemBeAdded(Inventory inv, ItemStack stack) {
        if (stack == null || stack.getAmount() == 0) return true;

        for (int i = 0; i < 35; i++) {
            ItemStack item = inv.getItem(i);
            if (item == null) return true;
            if (isSimilar(item, stack) && item.getAmount() != item.getMaxStackSize()) return true;
        }
        return false;
    }

    /**
     * Compares two stacks while ignoring amount: a copy of item2 is given item1's amount and
     * compared with equals, so type, durability and meta must all match. item2 itself is left
     * unchanged.
     */
    public boolean isSimilar(ItemStack item1, ItemStack item2) {

        ItemStack newItem2 = new ItemStack(item2);

        newItem2.setAmount(item1.getAmount());

        return newItem2.equals(item1);

    }

    /**
     * Accepts a material by its enum constant, by the exact name BEETROOT, or by one of a fixed
     * list of legacy numeric ids.
     */
    public boolean isSupportedCrop(Material supported) {

        return supported.equals(Material.CROPS) ||
                supported.equals(Material.CARROT) ||
                supported.equals(Material.CARROT_ITEM) ||
                supported.equals(Material.POTATO) ||
                supported.equals(Material.POTATO_ITEM) ||
                supported.equals(Material.NETHER_WARTS) ||
                supported.equals(Material.CACTUS) ||
                supported.equals(Material.COCOA) ||
                supported.name().equals("BEETROOT") ||
                supported.getId() == 59 ||
                supported.getId() == 83 ||
                supported.getId() == 115 ||
                supported.getId() == 142 ||
                supported.getId() == 207 ||
                supported.getId() == 295 ||
                supported.getId() == 296 ||
                supported.getId() == 338 ||
                supported.getId() == 372 ||
                supported.getId() == 394 ||
                supported.getId() == 435;
    }

    /**
     * Turns a display name into a config key: colours are stripped and spaces become hyphens, then
     * names containing Nether, Poisonous or Sugar are replaced by fixed keys. The checks run in
     * that order and later ones win, so "Sugar Cane" becomes Sugar-Cane and then Sugarcane, while
     * "Wheat Seeds" stays Wheat-Seeds.
     */
    public String isSupportedPressed(ItemStack is) {
        String name = ChatColor.stripColor(is.getItemMeta().getDisplayName()).replace(" ", "-");
        if (name.contains("Nether")) {
            name = "Netherwart";
        }
        if (name.contains("Poisonous")) {
            name = "Poison-Potato-Percent";
        }
        if (name.contains("Sugar")) {
            name = "Sugarcane";
        }
        return name;
    }

    /**
     * A check applies only when the Active list contains every node it names; otherwise, and for
     * any other eventType, the result is true. For manual with type carrot, the list needs
     * cropclick.click.carrot, cropclick.click.* and cropclick.*, and the sender then needs any one
     * of those three.
     */
    public Boolean onHasPermission(CommandSender p, String type, String eventType) {
        plugin.reloadConfig();
        List<String> list = plugin.getConfig().getStringList("Settings.Permissions.Active");
        if (eventType.equals("manual") && list.contains("cropclick.click." + type) && list.contains("cropclick.click.*") && list.contains("cropclick.*")) {
            return p.hasPermission("cropclick.*") || p.hasPermission("cropclick.click.*") || p.hasPermission("cropclick.click." + type);
        } else if (eventType.equals("auto") && list.contains("cropclick.use." + type) && list.contains("cropclick.*")) {
                return p.hasPermission("cropclick.*") || p.hasPermission("cropclick.use." + type);
        } else if (eventType.equals("command") && list.contains("cropclick." + type) && list.contains("cropclick.*")) {
            if (p.hasPermission("cropclick.*") || p.hasPermission("cropclick." + type)) {
                return true;
            } else {
                // A denied command messages the sender and returns null rather than false, so the
                // Boolean result can be null.
                p.sendMessage(ChatColor.RED + "You need to have the permission cropclick." + type + " or cropclick.* or be op to use this command.");
                return null;
            }
        } else {
            return true;
        }
    }

    /**
     * The display name comes from Settings.Names.<type> with & colour codes translated. An empty
     * configured name leaves the current display name in place, though the meta is still written
     * back to the stack.
     */
    public ItemStack nameChanger(ItemStack is, String type) {
        ItemMeta meta = is.getItemMeta();
        String name = ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("Settings.Names." + type));
        if (!name.equals("")) meta.setDisplayName(name);
        is.setItemMeta(meta);
        return is;
    }

    public ItemStack onChangeToConfigName(ItemStack is) {
        String name = is.getType().name();

        // The AtLeastOne bump runs first, but Vanilla mode then overwrites the amount with a fresh
        // random pick regardless of it.
        if (is.getAmount() == 0 && plugin.getConfig().getBoolean("Settings.AtLeastOne")) {
            is.setAmount(1);
        }

        if (plugin.getConfig().getString("Settings.Mode").equals("Vanilla")) {
            is.setAmount(onVanillaMode(new Random().nextFloat(), name));
        }

        // Branch order matters because these are substring tests. POISONOUS is tested before
        // POTAT, since poisonous potato names contain POTAT, and BEETROOT_SEE is tested before
        // BEETROO. The generic SEE comes after both so that beetroot seeds are not named as wheat
        // seeds, and anything unmatched is named Netherwart.
        if (name.contains("CARRO")) {
            return nameChanger(is, "Carrot");
        } else if (name.contains("POISONOUS")) {
            return nameChanger(is, "Poison-Potato-Percent");
        } else if (name.contains("POTAT")) {
            return nameChanger(is, "Potato");
        } else if (name.contains("BEETROOT_SEE")) {
            return nameChanger(is, "Beetroot-Seeds");
        } else if (name.contains("BEETROO")) {
            return nameChanger(is, "Beetroot");
        } else if (name.contains("SEE")) {
            return nameChanger(is, "Wheat-Seeds");
        } else if (name.contains("WHEA")) {
            return nameChanger(is, "Wheat");
        } else if (name.contains("COCO") || name.contains("INK_SAC")) {
            return nameChanger(is, "Cocoa-Beans");
        } else if (name.contains("SUGAR")) {
            return nameChanger(is, "Sugarcane");
        } else if (name.contains("CACTU")) {
            return nameChanger(is, "Cactus");
        } else {
            return nameChanger(is, "Netherwart");
        }
    }

    /**
     * Uses the same substring ordering as onChangeToConfigName. CROP maps to wheat, only the exact
     * name COCOA gives cocoa-beans, and everything else falls back to netherwart.
     */
    public String getPermissionName(Material supportedCrop) {
        String name = supportedCrop.name();
        if (name.contains("CARRO")) return "carrot";
        else if (name.contains("POISONOUS")) return "potato-percent";
        else if (name.contains("POTAT")) return "potato";
        else if (name.contains("BEETROO")) return "beetroot";
        else if (name.contains("WHEA") || name.contains("CROP")) return "wheat";
        else if (name.contains("SUGAR")) return "sugarcane";
        else if (name.contains("CACTU")) return "cactus";
        else return name.equals("COCOA") ? "cocoa-beans" : "netherwart";
    }

    /**
     * Subtraction floors the result at 0. Addition is uncapped except for
     * Crops-Value.Poison-Potato-Percent, which is held at 100, so 95 plus 10 stores 100. The value
     * is saved before the GUI reopens, and a path such as Crops-Value.Wheat reopens the selector
     * for Wheat.
     */
    public void plusOrMinus(Player p, int value, boolean addition, String path) {

        int srcVal = plugin.getConfig().getInt(path);
        if (!addition) {
            plugin.getConfig().set(path, Math.max(0, srcVal - value));
        }
        if (addition) {
            plugin.getConfig().set(path, srcVal + value);
            if (path.equals("Crops-Value.Poison-Potato-Percent") && srcVal + value > 100) {
                plugin.getConfig().set(path, 100);
            }
        }
        plugin.saveConfig();
        if (path.contains("Crops-Value")) {
            new CropGuiLoader().onLoadSelectorInterface(path.replace("Crops-Value.", ""), p);
        }
    }


}

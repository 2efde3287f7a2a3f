package me.zalsazo.cropclick.gui;

import com.cryptomorin.xseries.XSound;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import me.zalsazo.cropclick.Main;
import me.zalsazo.cropclick.api.CropEventAPI;
import me.zalsazo.cropclick.api.CropLanguageAPI;
import me.zalsazo.cropclick.api.CropVersionAPI;
import me.zalsazo.cropclick.config.ToggleConfigManager;
import me.zalsazo.cropclick.events.UpdateEvent;
import me.zalsazo.cropclick.utills.ChangeItem;
import me.zalsazo.cropclick.utills.SupportedCrops;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.OfflinePlayer;
import org.bukkit.Particle;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Builds and opens each CropClick menu with fixed titles and slot numbers. Every loader ends by
 * opening its inventory for the player.
 */
public class CropGuiLoader {

    /**
     * Resolved when the loader is built, so Main must already be loaded. The cast to Main in the
     * toggle menu depends on this being that instance.
     */
    final Plugin plugin = JavaPlugin.getPlugin(Main.class);

    /**
     * Loads the main interface with all content.
     *
     * @param p The person to open the interface.
     */
    public void onLoadMainInterface(Player p) {
        // 54 slots make six rows of nine; Bukkit requires the size to be a multiple of 9.
        Inventory menu = Bukkit.createInventory(null, 54, "CropClick GUI");
        // Each supported crop goes in its own slot. getInt gives 0 when Crops-Value.<path> is
        // missing.
        new SupportedCrops().retrieveSupported().forEach(crop -> menu.setItem(crop.getSlot(), new ChangeItem(crop.getMaterial(), ChatColor.GRAY + crop.getName(), Collections.singletonList(ChatColor.GRAY + "Drop Value: " + ChatColor.YELLOW + plugin.getConfig().getInt("Crops-Value."+crop.getPath()))).getResult()));
        // Cocoa Beans is placed separately at slot 16, with its value read from
        // Crops-Value.Cocoa-Beans.
        menu.setItem(16, new ChangeItem(new ItemStack(Material.INK_SACK, 1, (short) 3), ChatColor.GRAY+"Cocoa Beans", Collections.singletonList(ChatColor.GRAY + "Drop Value: " + ChatColor.YELLOW + plugin.getConfig().getInt("Crops-Value.Cocoa-Beans"))).getResult());

        menu.setItem(40, new ChangeItem(Material.DISPENSER, "AutoFarm", null).getResult("Activated-Dispenser"));
        menu.setItem(44, new ChangeItem(Material.ENDER_CHEST, ChatColor.YELLOW+"Addon Settings", CropLanguageAPI.GUIS.ADDON_SETTINGS.getListedMessage()).getResult());
        menu.setItem(45, new ChangeItem(Material.BUCKET, "Mode", null).getResult("Settings.Mode"));
        menu.setItem(48, new ChangeItem(Material.SIGN, "Update Message for Players.", null).getResult("Activated-Update-Message-Player"));
        menu.setItem(49, new ChangeItem(new ItemStack(Material.WOOL, 1, (short) 13), "CropClick", null).getResult("Activated"));
        menu.setItem(50, new ChangeItem(Material.PAINTING, "Update Message for Console.", null).getResult("Activated-Update-Message-Console"));
        menu.setItem(53, new ChangeItem(Material.CHEST, ChatColor.YELLOW+"Settings", CropLanguageAPI.GUIS.SETTINGS.getListedMessage()).getResult());
        ChangeItem item = new ChangeItem(new ItemStack(Material.ANVIL), ChatColor.YELLOW + "Update Plugin", Collections.singletonList(ChatColor.GRAY + "No new update found."));
        // Only a NEW_UPDATE result swaps in the anvil with damage value 2 and the update lore.
        if (UpdateEvent.updateChecker(null, false).equals(CropVersionAPI.UpdateReason.NEW_UPDATE)) {item.setBase(new ItemStack(Material.ANVIL, 1, (short) 2), Collections.singletonList(ChatColor.GRAY + "A new update was found, click to update."));}
        menu.setItem(36, item.getResult());

        // This menu has no back button, so it is opened here rather than through addBack.
        p.openInventory(menu);
    }

    /**
     * @param name The name of the crop to load the interface for.
     * @param p    The player that the interface will be opened for.
     */
    public void onLoadSelectorInterface(String name, Player p) {
        // Only the title shortens Poison-Potato-Percent. getItem still gets the full name, so
        // config keys such as Activated-Crops.Poison-Potato-Percent stay the same.
        Inventory menu = Bukkit.createInventory(null, 9, "CropClick " + name.replace("Poison-Potato-Percent", "Poison-Potato"));
        // Plus one and plus ten go in slots 1 and 2, minus one and minus ten in 6 and 7. Each list
        // holds a single slot, so its index is 0.
        addPlusMinus(menu, Collections.singletonList(1), Collections.singletonList(2), Collections.singletonList(6), Collections.singletonList(7), "selector");

        menu.setItem(4, getItem(name));
        // Must stay last, since addBack opens the inventory.
        addBack(p, menu, Arrays.asList(0, 8));
    }

    /**
     * Loads the main Settings interface with all content.
     *
     * @param p The player to open the interface.
     */
    public void onLoadSettingsMenuInterface(Player p) {
        Inventory menu = Bukkit.createInventory(null, 54, "Settings");
        menu.setItem(10, new ChangeItem(Material.DIAMOND_HOE, ChatColor.YELLOW+"Interact Settings", CropLanguageAPI.GUIS.INTERACT.getListedMessage()).getResult());
        menu.setItem(12, new ChangeItem(new ItemStack(Material.FIREWORK), ChatColor.YELLOW+"Particle Settings", CropLanguageAPI.GUIS.PARTICLE.getListedMessage()).getResult());
        menu.setItem(14, new ChangeItem(new ItemStack(Material.JUKEBOX), ChatColor.YELLOW+"Sound Settings", CropLanguageAPI.GUIS.SOUND.getListedMessage()).getResult());
        menu.setItem(16, new ChangeItem(new ItemStack(Material.BOOK), ChatColor.YELLOW + "Permission Settings", CropLanguageAPI.GUIS.PERMISSION.getListedMessage()).getResult());
        menu.setItem(28, new ChangeItem(new ItemStack(Material.ANVIL), ChatColor.YELLOW + "Toggle Settings", CropLanguageAPI.GUIS.TOGGLE.getListedMessage()).getResult());
        menu.setItem(30, new ChangeItem(new ItemStack(Material.NAME_TAG), ChatColor.YELLOW + "Name Settings", CropLanguageAPI.GUIS.NAME.getListedMessage()).getResult());
        menu.setItem(32, new ChangeItem(Material.STONE_HOE, ChatColor.YELLOW + "Farm Settings", CropLanguageAPI.GUIS.ADDON_SETTINGS.getListedMessage()).getResult());
        addBack(p, menu, Collections.singletonList(49));
    }

    /**
     * Loads all the addon settings interface with all content.
     *
     * @param p  The player to open the interface for.
     * @param is The clicked mode item, or null to open in toggle mode.
     */
    public void onLoadAddonSettingsMenuInterface(Player p, ItemStack is) {
        Inventory menu = Bukkit.createInventory(null, 54, "Addon Settings");
        String addonMode = "Toggle";
        // A non-null item must carry at least one lore line, or get(0) fails. Together the two
        // checks flip the mode: lore "Toggle" opens Settings, lore "Settings" opens Toggle. The
        // second check reads the lore, not addonMode, so it cannot undo the first.
        if (is != null && is.getItemMeta().getLore().get(0).equals(ChatColor.GRAY + "Toggle")) {addonMode = "Settings";}
        if (is != null && is.getItemMeta().getLore().get(0).equals(ChatColor.GRAY + "Settings")) {addonMode = "Toggle";}
        if (addonMode.equals("Toggle")) {
            menu.setItem(10, new ChangeItem(Material.DIAMOND_SWORD, ChatColor.YELLOW+"mcMMO"+ChatColor.GRAY+ " (Toggle)", null).getResult("Settings.Addons.mcMMO"));
            menu.setItem(12, new ChangeItem(new ItemStack(Material.IRON_SWORD), ChatColor.YELLOW+"JobsReborn"+ChatColor.GRAY+" (Toggle)", null).getResult("Settings.Addons.JobsReborn"));
            menu.setItem(14, new ChangeItem(new ItemStack(Material.GOLD_SWORD), ChatColor.YELLOW+"WorldGuard"+ChatColor.GRAY+" (Toggle)", null).getResult("Settings.Addons.WorldGuard"));
            menu.setItem(16, new ChangeItem(new ItemStack(Material.STONE_SWORD), ChatColor.YELLOW+"Towny"+ChatColor.GRAY+" (Toggle)", null).getResult("Settings.Addons.Towny"));
            menu.setItem(28, new ChangeItem(new ItemStack(Material.DIAMOND_HOE), ChatColor.YELLOW+"Residence"+ChatColor.GRAY+ " (Toggle)", null).getResult("Settings.Addons.Residence"));
        } else {
            menu.setItem(10, new ChangeItem(Material.DIAMOND_SWORD, ChatColor.YELLOW+"mcMMO"+ChatColor.GRAY+" (Settings)", CropLanguageAPI.ADDON.MCMMO.getListedMessage()).getResult());
            menu.setItem(12, new ChangeItem(new ItemStack(Material.IRON_SWORD), ChatColor.YELLOW+"JobsReborn"+ChatColor.GRAY+" (Settings)", CropLanguageAPI.ADDON.JOBS_REBORN.getListedMessage()).getResult());
            menu.setItem(14, new ChangeItem(new ItemStack(Material.GOLD_SWORD), ChatColor.YELLOW+"WorldGuard"+ChatColor.GRAY+" (Settings)", CropLanguageAPI.ADDON.WORLD_GUARD.getListedMessage()).getResult());
            menu.setItem(16, new ChangeItem(new ItemStack(Material.STONE_SWORD), ChatColor.YELLOW+"Towny"+ChatColor.GRAY+" (Settings)", CropLanguageAPI.ADDON.TOWNY.getListedMessage()).getResult());
            menu.setItem(28, new ChangeItem(new ItemStack(Material.DIAMOND_HOE), ChatColor.YELLOW+"Residence"+ChatColor.GRAY+ " (Settings)", CropLanguageAPI.ADDON.RESIDENCE.getListedMessage()).getResult());
        }
        // The first lore line records the mode now shown, which is what the checks above read when
        // this item is passed back.
        menu.setItem(45, new ChangeItem(Material.BUCKET, ChatColor.YELLOW + "Mode", Collections.singletonList(ChatColor.GRAY+ addonMode)).getResult());
        addBack(p, menu, Collections.singletonList(49));
    }

    /**
     * Loads the interact settings interface.
     *
     * @param p The player to open the interface for.
     */
    public void onLoadInteractInterface(Player p) {
        Inventory menu = Bukkit.createInventory(null, 9, "Interact Settings");
        // The lore shows the current boolean as true or false, always in green.
        menu.setItem(2, new ChangeItem(Material.IRON_HOE, ChatColor.GRAY + "Can Left Click", Collections.singletonList(ChatColor.GREEN +""+ plugin.getConfig().getBoolean("Settings.Can-Left-Click"))).getResult("Settings.Can-Left-Click"));
        menu.setItem(4, new ChangeItem(Material.GRASS, ChatColor.GRAY + "Can Jump On", Collections.singletonList(ChatColor.GREEN + "" + plugin.getConfig().getBoolean("Settings.Can-Jump-On"))).getResult("Settings.Can-Jump-On"));
        menu.setItem(6, new ChangeItem(Material.DIAMOND_HOE, ChatColor.GRAY + "Can Right Click", Collections.singletonList(ChatColor.GREEN +""+ plugin.getConfig().getBoolean("Settings.Can-Right-Click"))).getResult("Settings.Can-Right-Click"));
        addBack(p, menu, Arrays.asList(0,8));
    }

    /**
     * Loads the mcmmo settings interface.
     *
     * @param p The player to open the interface for.
     */
    public void onLoadMCMMOInterface(Player p) {
        Inventory menu = Bukkit.createInventory(null, 9, "MCMMO Settings");
        addPlusMinus(menu, Collections.singletonList(1), Collections.singletonList(2), Collections.singletonList(6), Collections.singletonList(7), "mcMMO");
        menu.setItem(4, new ChangeItem(Material.GLASS_BOTTLE, ChatColor.GRAY + "MCMMO XP", Collections.singletonList(ChatColor.GRAY + "XP: " + ChatColor.YELLOW + plugin.getConfig().getInt("Settings.MCMMO.XP"))).getResult());
        addBack(p, menu, Arrays.asList(0, 8));
    }

    /**
     * Loads the particle settings interface.
     *
     * @param p    The player to open the interface for.
     * @param page The page of the interface the player wants to go to.
     */
    public void onLoadParticleInterface(Player p, int page) {
        // When versionChecker reports the 0.0 to 8.9 range, no menu is built and the player only
        // gets the PARTICLE_MUST_UPDATE message.
        if (!UpdateEvent.versionChecker(0.0, 8.9)) {
            Inventory menu = Bukkit.createInventory(null, 54, "Particles Settings Page "+page);
            int index = 0;
            for (Particle part : Particle.values()){
                // Names are compared as strings rather than as enum constants, so the check
                // compiles against Bukkit versions that lack some of the listed particles. Only
                // particles that pass count toward index and the page bound.
                if (!part.name().equals("REDSTONE") && !part.name().equals("BLOCK_CRACK") && !part.name().equals("BLOCK_DUST") && !part.name().equals("ITEM_CRACK") && !part.name().equals("FALLING_DUST") && !part.name().equals("LEGACY_BLOCK_CRACK") && !part.name().equals("LEGACY_BLOCK_DUST") && !part.name().equals("LEGACY_FALLING_DUST")) {
                    new ChangeItem(Material.FIREWORK, ChatColor.GRAY+part.name(), null).getPageLoaderResult(menu, index, page, plugin.getConfig().getStringList("Settings.Particles.Active").contains(part.name()));
                    index++;
                }
            }
            // The page bound is entries/44 + 1, so the last page accepted is its whole part. With
            // 100 particles the bound is 100/44.0 + 1 ≈ 3.27, so pages 1 to 3 load and page 4
            // falls back to page 1. Page 1 always passes because the bound is at least 1.0, so the
            // recursion stops after one call.
            if (page > (index/44.0f+1.0)) {
                onLoadParticleInterface(p, 1);
                // Returning here stops the torches and back buttons below from being added to this
                // discarded menu and opened over page 1.
                return;
            } else {
                menu.setItem(49, new ChangeItem(Material.BOOK, ChatColor.GRAY + "Page " + page, null).getResult());
                addBack(p, menu, Arrays.asList(45, 53));
            }
            menu.setItem(48, new ChangeItem(Material.TORCH, ChatColor.GRAY + "Amount: " + ChatColor.YELLOW + plugin.getConfig().getInt("Settings.Particles.Amount"), null).getResult());
            menu.setItem(50, new ChangeItem(Material.REDSTONE_TORCH_ON, ChatColor.GRAY + "Offset: " + ChatColor.YELLOW + plugin.getConfig().getInt("Settings.Particles.Offset"), null).getResult());
            // Opens the menu again after the Amount and Offset torches are set.
            addBack(p, menu, Arrays.asList(45, 53));
        } else {
            p.sendMessage(CropLanguageAPI.GUIS.PARTICLE_MUST_UPDATE.getMessage());
        }
    }

    /**
     * Loads the sound settings interface.
     *
     * @param p    The player to open the interface for.
     * @param page The page of the interface the player wants to go to.
     */
    public void onLoadSoundInterface(Player p, int page) {
        Inventory menu = Bukkit.createInventory(null, 54, "Sounds Settings Page "+page);
        int index = 0;
        for (XSound sound : XSound.values()){
            if (sound.isSupported()) {
                new ChangeItem(Material.JUKEBOX, ChatColor.GRAY+sound.name(), null).getPageLoaderResult(menu, index, page, plugin.getConfig().getStringList("Settings.Sounds.Active").contains(sound.name()));
                index++;
            }
        }
        // Same page bound as the particle pages. No return is needed because nothing follows the
        // if/else.
        if (page > (index/44.0f+1.0)) {
            onLoadSoundInterface(p, 1);
        } else {
            menu.setItem(49, new ChangeItem(Material.BOOK, ChatColor.GRAY + "Page " + page, null).getResult());
            addBack(p, menu, Arrays.asList(45, 53));
        }
    }

    /**
     * Loads the permission settings interface.
     *
     * @param p The player to open the interface for.
     */
    public void onLoadPermissionInterface(Player p) {
        Inventory permissions = Bukkit.createInventory(null, 54, "Permissions Settings");
        // addItem fills the first free slots in the order the plugin description lists its
        // permissions. Whether the name is in Settings.Permissions.Active is passed along with
        // DURABILITY.
        plugin.getDescription().getPermissions().forEach((permission) -> permissions.addItem(new ChangeItem(Material.BOOK, ChatColor.YELLOW + permission.getName(), Collections.singletonList(ChatColor.GRAY + permission.getDescription())).getResultWithEnchantment(Enchantment.DURABILITY, plugin.getConfig().getStringList("Settings.Permissions.Active").contains(permission.getName()))));
        addBack(p, permissions, Collections.singletonList(49));
        p.openInventory(permissions);
    }

    /**
     * Loads the toggle settings interface.
     *
     * @param p    The player to open the interface for.
     * @param page The page of the interface the player wants to go to.
     */
    public void onLoadToggleInterface(Player p, int page) {
        Inventory menu = Bukkit.createInventory(null, 54, "Toggle Settings Page "+page);
        int index = 0;
        // Adds one head per player the server has record of. A player counts as enabled when their
        // UUID string is in the toggle config's Enabled list.
        for (OfflinePlayer player : Bukkit.getServer().getOfflinePlayers()){
            new ChangeItem(new ItemStack(Material.SKULL_ITEM, 1, (short)3), ChatColor.GRAY+player.getName(), null).getResultWithPlayer(menu, index, page, new ToggleConfigManager((Main)plugin).getConfig().getStringList("Enabled").contains(player.getUniqueId().toString()), player.getName());
            index++;
        }
        // Same page bound as the particle pages, counted over every offline player.
        if (page > (index/44.0f+1.0)) {
            onLoadToggleInterface(p, 1);
        } else {
            menu.setItem(49, new ChangeItem(Material.BOOK, ChatColor.GRAY + "Page " + page, null).getResult());
            addBack(p, menu, Arrays.asList(45, 53));
        }
    }

    /**
     * Loads the jobs settings interface.
     *
     * @param p The player to open the interface for.
     */
    public void onLoadJobsInterface(Player p) {
        Inventory menu = Bukkit.createInventory(null, 27, "Jobs Settings");
        // Each list holds one slot per row, in row order: row 0 XP, row 1 Money, row 2 Points.
        // Unlike the selector and mcMMO menus, addon is null here.
        addPlusMinus(menu, Arrays.asList(1, 10, 19), Arrays.asList(2, 11, 20), Arrays.asList(6, 15, 24), Arrays.asList(7, 16, 25), null);

        menu.setItem(4, new ChangeItem(Material.GLASS_BOTTLE, ChatColor.GRAY + "Jobs XP", Collections.singletonList(ChatColor.GRAY + "XP: " + ChatColor.YELLOW + plugin.getConfig().getDouble("Settings.Jobs.XP"))).getResult());
        menu.setItem(13, new ChangeItem(Material.GOLD_INGOT, ChatColor.GRAY + "Jobs Money", Collections.singletonList(ChatColor.GRAY + "Money: " + ChatColor.YELLOW + plugin.getConfig().getDouble("Settings.Jobs.Money"))).getResult());
        menu.setItem(22, new ChangeItem(Material.GOLD_NUGGET, ChatColor.GRAY + "Jobs Points", Collections.singletonList(ChatColor.GRAY + "Points: " + ChatColor.YELLOW + plugin.getConfig().getDouble("Settings.Jobs.Points"))).getResult());
        // Back buttons fill the first and last column of all three rows.
        addBack(p, menu, Arrays.asList(0, 8, 9, 17, 18, 26));
    }

    /**
     * Loads the name settings interface.
     *
     * @param p The player to open the interface for.
     */
    public void onLoadNameInterface(Player p) {
        Inventory menu = Bukkit.createInventory(null, 54, "Name Settings");
        new SupportedCrops().retrieveSupported().forEach(crop -> menu.setItem(crop.getSlot(), getItem(crop.getMaterial(), crop.getPath())));
        // The two signs split the 22 codes into indices 0–9 and 10–21.
        menu.setItem(48, getColorCodes(0, 9));
        menu.setItem(50, getColorCodes(10, 21));
        addBack(p, menu, Collections.singletonList(49));
    }

    /**
     * Loads the farm settings interface.
     *
     * @param p The player to open the interface for.
     */
    public void onLoadFarmInterface(Player p) {
        Inventory menu = Bukkit.createInventory(null, 54, "Farm Settings");
        menu.setItem(10, new ChangeItem(Material.REDSTONE_TORCH_ON, "Replant", null).getResult("Settings.Replant"));
        menu.setItem(12, new ChangeItem(Material.TORCH, "AtLeastOne", null).getResult("Settings.AtLeastOne"));
        addBack(p, menu, Collections.singletonList(49));
    }

    /**
     * Adds back buttons to the menu and opens it for the player.
     * The button is a stick on old versions and a barrier otherwise.
     *
     * @param p      The player to open the menu for.
     * @param menu   The menu to add the back button to.
     * @param places The places in the inventory to have the back button.
     */
    private void addBack(Player p, Inventory menu, List<Integer> places) {
        ChangeItem back = new ChangeItem(Material.STICK, ChatColor.RED + "Back", null);
        // The stick becomes a barrier unless versionChecker reports the 0.0 to 7.9 range.
        if (!UpdateEvent.versionChecker(0.0, 7.9)) {back.setMaterial(Material.BARRIER);}
        for (int place : places) {
            menu.setItem(place, back.getResult());
        }
        // Every loader that calls addBack relies on this to open its menu, so all items must be
        // set before the call.
        p.openInventory(menu);
    }

    /**
     * Adds a plus minus one and ten to the inventory.
     *
     * @param menu     The menu to add the plus minus to.
     * @param plusOne  The slots where you want the plus one to be.
     * @param plusTen  The slots where you want the plus ten to be.
     * @param minusOne The slots where you want the minus one to be.
     * @param minusTen The slots where you want the minus ten to be.
     * @param addon    The addon the plus minus are for.
     */
    private void addPlusMinus(Inventory menu, List<Integer> plusOne, List<Integer> plusTen, List<Integer> minusOne, List<Integer> minusTen, String addon) {
        // indexOf gives the slot's position in its list, and the button carries that position as
        // its row. It is 0, 1 and 2 for the XP, Money and Points rows of the jobs menu and 0
        // elsewhere. A slot listed twice in one list gets its first position.
        plusOne.forEach(place -> menu.setItem(place, new ChangeItem(new ItemStack(Material.WOOL, 1, (short) 13), ChatColor.GREEN + "+1", null).getResult(plusOne.indexOf(place), addon)));
        plusTen.forEach(place -> menu.setItem(place, new ChangeItem(new ItemStack(Material.WOOL, 1, (short) 13), ChatColor.GREEN + "+10", null).getResult(plusTen.indexOf(place), addon)));
        minusOne.forEach(place -> menu.setItem(place, new ChangeItem(new ItemStack(Material.WOOL, 1, (short) 14), ChatColor.RED + "-1", null).getResult(minusOne.indexOf(place), addon)));
        minusTen.forEach(place -> menu.setItem(place, new ChangeItem(new ItemStack(Material.WOOL, 1, (short) 14), ChatColor.RED + "-10", null).getResult(minusTen.indexOf(place), addon)));
    }

    /**
     * Gets all the colour codes
     *
     * @param start The starting place of where the lores will be created.
     * @param end   The ending place of where the lores will be created.
     * @return Returns an item with information about the colour codes
     */
    private ItemStack getColorCodes(int start, int end) {
        List<ChatColor> colours = Arrays.asList(ChatColor.values());
        List<String> lore = new ArrayList<>();
        // end is inclusive and must stay at or below 21, the last index of the 22 labels; anything
        // higher throws IndexOutOfBoundsException.
        for (int in = start; in <= end; in++) {
            // Label and colour use the same index, so ChatColor.values() must keep the order 0–F,
            // then K, L, M, N, O, R. For in = 1 the line reads "&1 : DARK BLUE", drawn in that
            // colour; for in = 10 it reads "&A : GREEN".
            lore.add(ChatColor.GRAY + "&" + Arrays.asList("0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "A", "B", "C", "D", "E", "F", "K", "L", "M", "N", "O", "R").get(in) + " : " + colours.get(in) + colours.get(in).name().replace("_", " "));
        }
        return new ChangeItem(Material.SIGN, ChatColor.GRAY + "Colour Codes", lore).getResult();
    }

    /**
     * Gets the items with the name the crop has to be called.
     *
     * @param m    The material of the crop.
     * @param type The type of crop.
     * @return The crop with the current name.
     */
    private ItemStack getItem(Material m, String type) {
        String name = new CropEventAPI().nameChanger(new ItemStack(m), type).getItemMeta().getDisplayName();
        // Used when the returned item has no display name. Dashes are replaced before the phrase
        // match, so Poison-Potato-Percent becomes "Poison Potato Percent" and then "Poisonous
        // Potato"; Wheat-Seeds becomes "Wheat Seeds".
        if (name == null || name.equals("")) {name = ChatColor.GRAY+type.replace("-", " ").replace("Poison Potato Percent", "Poisonous Potato");}
        // Cocoa-Beans ignores m and always shows INK_SACK with damage value 3, the same item as in
        // the main menu and the selector.
        if (type.equals("Cocoa-Beans")) {return new ChangeItem(new ItemStack(Material.INK_SACK, 1, (short) 3), name, Collections.singletonList(ChatColor.GRAY + "Click to change the name ("+name+ChatColor.GRAY+").")).getResult();}
        return new ChangeItem(m, name, Collections.singletonList(ChatColor.GRAY + "Click to change the name ("+name+ChatColor.GRAY+").")).getResult();
    }

    /**
     * Gets the crop with all the information about the crop.
     *
     * @param name The name of the crop to get.
     * @return Returns the crop with all the information about it.
     */
    private ItemStack getItem(String name) {
        // A missing key reads as false for the toggle and 0 for the drop value.
        boolean toggle = plugin.getConfig().getBoolean("Activated-Crops." + name);
        Enchantment enchantment = Enchantment.DURABILITY;
        List<String> dropValue = Collections.singletonList(ChatColor.GRAY+"Drop Value: "+ChatColor.YELLOW+plugin.getConfig().getInt("Crops-Value."+name));
        switch (name) {
            case "Poison-Potato-Percent":
                return new ChangeItem(Material.POISONOUS_POTATO, ChatColor.GRAY + name, dropValue).getResultWithEnchantment(enchantment, toggle);
            case "Beetroot-Seeds":
                return new ChangeItem(Material.BEETROOT_SEEDS, ChatColor.GRAY + name, dropValue).getResultWithEnchantment(enchantment, toggle);
            case "Wheat-Seeds":
                return new ChangeItem(Material.SEEDS, ChatColor.GRAY + name, dropValue).getResultWithEnchantment(enchantment, toggle);
            case "Netherwart":
                return new ChangeItem(Material.getMaterial(372), ChatColor.GRAY + name, dropValue).getResultWithEnchantment(enchantment, toggle);
            case "Beetroot":
                return new ChangeItem(Material.BEETROOT, ChatColor.GRAY + name, dropValue).getResultWithEnchantment(enchantment, toggle);
            case "Carrot":
                return new ChangeItem(Material.CARROT_ITEM, ChatColor.GRAY + name, dropValue).getResultWithEnchantment(enchantment, toggle);
            case "Potato":
                return new ChangeItem(Material.getMaterial(392), ChatColor.GRAY + name, dropValue).getResultWithEnchantment(enchantment, toggle);
            case "Sugarcane":
                return new ChangeItem(Material.SUGAR_CANE, ChatColor.GRAY + name, dropValue).getResultWithEnchantment(enchantment, toggle);
            case "Cocoa-Beans":
                return new ChangeItem(new ItemStack(Material.INK_SACK, 1, (short) 3), ChatColor.GRAY + name, dropValue).getResultWithEnchantment(enchantment, toggle);
            default:
                // Any other name must be a material name once upper-cased, for example Wheat to
                // WHEAT; matchMaterial returns null when none matches.
                return new ChangeItem(Material.matchMaterial(name.toUpperCase()), ChatColor.GRAY + name, dropValue).getResultWithEnchantment(enchantment, toggle);
        }
    }
}

/*
 * Builds the chest-style menus of a configuration GUI for crop drops and settings, one public
 * loader per screen. Each loader fills a fresh Bukkit inventory with labelled items whose names,
 * lore and glint reflect values read from the plugin config. Most loaders end by calling addBack,
 * which places the Back buttons and then opens the inventory for the viewer, so every other slot
 * has to be set before that call. Shared helpers build the status, settings, page, name and
 * colour-code items. The paged sound and toggle screens place 44 entries per page and call
 * themselves with page 1 when asked for a page past the end.
 */
package me.zalsazo.cropclick.gui;

import com.cryptomorin.xseries.XSound;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import me.zalsazo.cropclick.Main;
import me.zalsazo.cropclick.events.UpdateEvent;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.Particle;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.SkullMeta;
import org.bukkit.permissions.Permission;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Holds no state apart from the plugin handle: every call builds new inventories and items, so a
 * menu reflects the config as it stands at the moment it is opened.
 */
public class LoadGuiInterface {

    /**
     * Resolved once per instance through JavaPlugin.getPlugin, which needs the Main plugin class
     * to be loaded; every config lookup in the loaders goes through this handle.
     */
    Plugin plugin = JavaPlugin.getPlugin(Main.class);

    /**
     * Builds the 45-slot main screen: one crop item per entry with its configured drop value, then
     * the status and settings items at fixed slots. It opens the screen directly and has no Back
     * button.
     */
    public void onLoadMainInterface(Player viewer) {

        Inventory gui = Bukkit.createInventory(null, 45, "CropClick GUI");

        // The four lists below are parallel: index i picks the material, the shown name, the key
        // under Crops-Value and the slot. For example, index 2 gives POTATO_ITEM, "Potato",
        // Crops-Value.Potato and slot 11.
        List<Material> material = Arrays.asList(Material.WHEAT, Material.SEEDS, Material.POTATO_ITEM, Material.CARROT_ITEM,
                Material.getMaterial(372), Material.POISONOUS_POTATO);

        List<String> nameList = Arrays.asList("Wheat", "Wheat Seeds", "Potato", "Carrot", "Nether Wart",
                "Poisonous Potato");

        List<String> pathList = Arrays.asList("Wheat", "Wheat-Seeds", "Potato", "Carrot", "Netherwart",
                "Poison-Potato-Percent");

        List<Integer> numList = Arrays.asList(10, 19, 11, 12, 13, 20);

        // When this check returns false, the layout with beetroot entries replaces all four lists
        // together. They must stay the same length, or the loop's get(i) calls would run past the
        // end of the shorter list.
        if (!UpdateEvent.versionChecker(0, 8.9)) {
            material = Arrays.asList(Material.WHEAT, Material.SEEDS, Material.BEETROOT, Material.BEETROOT_SEEDS, Material.POTATO_ITEM, Material.CARROT_ITEM,
                    Material.getMaterial(372), Material.POISONOUS_POTATO);

            nameList = Arrays.asList("Wheat", "Wheat Seeds", "Beetroot", "Beetroot Seeds", "Potato", "Carrot", "Nether Wart",
                    "Poisonous Potato");

            pathList = Arrays.asList("Wheat", "Wheat-Seeds", "Beetroot", "Beetroot-Seeds", "Potato", "Carrot", "Netherwart",
                    "Poison-Potato-Percent");

            // Slots 10 to 14 are the second row and 19 to 21 the third, so each seed sits under
            // its crop: Wheat at 10 with Wheat Seeds at 19, Beetroot at 11 with Beetroot Seeds at
            // 20.
            numList = Arrays.asList(10, 19, 11, 20, 12, 13, 14, 21);
        }

        // i advances with the material list and indexes the other three lists; getInt returns 0
        // when the key is absent, so an unset drop value shows as "Drop Value: 0".
        int i = 0;
        for (Material m : material) {
            ItemStack item = new ItemStack(m);
            ItemMeta meta = item.getItemMeta();
            List<String> list = new ArrayList<>();
            list.add(ChatColor.GRAY + "Drop Value: " + ChatColor.YELLOW + plugin.getConfig().getInt("Crops-Value." + pathList.get(i)));
            meta.setLore(list);
            meta.setDisplayName(ChatColor.GRAY + nameList.get(i));
            item.setItemMeta(meta);
            gui.setItem(numList.get(i), item);
            i++;
        }

        // Each status item goes through specialCasesMain, which reads the boolean at the given
        // path and colours the name green or red; for the Activated wool, a false value also swaps
        // in the red wool variant.
        ItemStack dispenser = specialCasesMain(new ItemStack(Material.DISPENSER), "AutoFarmer", "Activated-Dispenser");
        ItemStack sign = specialCasesMain(new ItemStack(Material.SIGN), "Update Message for Players.",
                "Activated-Update-Message-Player");
        ItemStack wool = specialCasesMain(new ItemStack(Material.WOOL, 1, (short) 13), "Activated", "Activated");
        ItemStack painting = specialCasesMain(new ItemStack(Material.PAINTING), "Update Message for Console.",
                "Activated-Update-Message-Console");

        // Mode is the one status item whose value comes from a string setting and is shown as text
        // rather than as a boolean.
        ItemStack mode = specialCasesMain(new ItemStack(Material.BUCKET), "Mode", "Settings.Mode");
        // Passing null as the description leaves the chest with only its grey name.
        ItemStack settings = specialCasesSettings(new ItemStack(Material.CHEST), "Settings", null);
        ItemStack atLeastOne = specialCasesMain(new ItemStack(Material.TORCH), "AtLeastOne", "Settings.AtLeastOne");
        ItemStack replant = specialCasesMain(new ItemStack(Material.REDSTONE_TORCH_ON), "Replant", "Settings.Replant");

        // Slots 17 and 26 are the right edge of the second and third rows, 31 is the centre of the
        // fourth row, and 36 to 44 form the bottom row, with the global switch in its centre at
        // 40.
        gui.setItem(17, replant);
        gui.setItem(26, atLeastOne);

        gui.setItem(31, dispenser);

        gui.setItem(36, mode);
        gui.setItem(39, sign);
        gui.setItem(40, wool);
        gui.setItem(41, painting);
        gui.setItem(44, settings);

        viewer.openInventory(gui);
    }

    /**
     * Builds the 9-slot editor for one crop: the crop item at slot 4, +1 and +10 on the left, -1
     * and -10 on the right, and Back at both ends. name is a config key fragment such as
     * Wheat-Seeds, used in the title, in the item lookup and in both config reads.
     */
    public void onLoadSelectorInterface(String name, Player viewer) {

        String pathInv = "CropClick " + name;
        if (name.equals("Poison-Potato-Percent")) {
            pathInv = "CropClick Poison-Potato";
        }

        Inventory menu = Bukkit.createInventory(null, 9, pathInv);

        // getItem maps the key to a material; names outside its switch go through
        // Material.matchMaterial on the upper-cased key, which returns null when nothing matches.
        ItemStack item = getItem(name);

        /*
         * Checks if the item is activated.
         */
        if (plugin.getConfig().getBoolean("Activated-Crops." + name)) {
            // The unbreaking enchantment with HIDE_ENCHANTS only adds the enchantment glint,
            // marking an activated crop without showing an enchantment line.
            item.addUnsafeEnchantment(Enchantment.DURABILITY, 1);
            ItemMeta meta = item.getItemMeta();
            meta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
            item.setItemMeta(meta);
        } else {
            item.removeEnchantment(Enchantment.DURABILITY);
        }

        // The meta is read again after the enchant branch, so the lore and name are written onto
        // the item's current meta and the hidden-enchant flag set above is kept.
        ItemMeta itemMeta = item.getItemMeta();
        List<String> itemLore = new ArrayList<>();
        itemLore.add(ChatColor.GRAY + "Drop Value: " + ChatColor.YELLOW + plugin.getConfig().getInt("Crops-Value." + name));
        if (plugin.getConfig().getBoolean("Activated-Crops." + name)) {
            itemLore.add(ChatColor.GREEN + "Activated");
        } else {
            itemLore.add(ChatColor.RED + "Deactivated");
        }
        itemMeta.setLore(itemLore);
        itemMeta.setDisplayName(ChatColor.GRAY + name);
        item.setItemMeta(itemMeta);

        // Button lists are parallel: the first two entries get green names and the last two red
        // ones, placed at slots 1, 2, 6 and 7 around the crop item at 4.
        List<ItemStack> material = Arrays.asList(new ItemStack(Material.WOOL, 1, (short) 13),
                new ItemStack(Material.WOOL, 1, (short) 13),
                new ItemStack(Material.WOOL, 1, (short) 14),
                new ItemStack(Material.WOOL, 1, (short) 14));

        List<String> display = Arrays.asList("+1", "+10", "-1", "-10");

        List<Integer> place = Arrays.asList(1, 2, 6, 7);

        int i = 0;
        for (ItemStack is : material) {
            ItemMeta meta = is.getItemMeta();
            if (i < 2) {
                meta.setDisplayName(ChatColor.GREEN + display.get(i));
            }
            if (i >= 2) {
                meta.setDisplayName(ChatColor.RED + display.get(i));
            }
            is.setItemMeta(meta);
            menu.setItem(place.get(i), is);
            i++;
        }

        /*
         * Checks if we are loading a bucket in this method.
         */
        if (!name.equals("Bucket")) {
            /*
             * Checks if we are loading the diamond hoe item in this method. This does not open in this method!
             */
            if (!name.equals("Diamond_hoe")) {
                // addBack puts Back at slots 0 and 8 and is also the call that opens the screen,
                // so the menu is shown to the viewer only on this branch.
                menu.setItem(4, item);
                addBack(viewer, menu, Arrays.asList(0, 8));
            }
        }

    }

    /**
     * Builds the 54-slot hub of sub-menus. Its items sit on the second and fourth rows at every
     * other column, each named for its screen with a two-line grey description, and Back is at the
     * bottom centre, slot 49.
     */
    public void onLoadSettingsMenuInterface(Player viewer) {

        Inventory menu = Bukkit.createInventory(null, 54, "Settings");

        menu.setItem(10, specialCasesSettings(new ItemStack(Material.DIAMOND_HOE), "Interact Settings",
                Arrays.asList(ChatColor.GRAY + "This setting menu will let you change", ChatColor.GRAY
                        + "what CropClick interacts with.")));
        menu.setItem(12, specialCasesSettings(new ItemStack(Material.DIAMOND_SWORD), "MCMMO Settings",
                Arrays.asList(ChatColor.GRAY + "This setting menu will let you change the", ChatColor.GRAY
                        + "mcmmo xp you get from clicking a plant.")));
        menu.setItem(14, specialCasesSettings(new ItemStack(Material.STICK), "Jobs Settings",
                Arrays.asList(ChatColor.GRAY + "This setting menu will let you change the", ChatColor.GRAY
                        + "settings for jobs progression and more.")));
        menu.setItem(16, specialCasesSettings(new ItemStack(Material.FIREWORK), "Particle Settings",
                Arrays.asList(ChatColor.GRAY + "This setting menu will let you change what", ChatColor.GRAY
                        + "particle will appear when you click a plant.")));
        menu.setItem(28, specialCasesSettings(new ItemStack(Material.JUKEBOX), "Sound Settings",
                Arrays.asList(ChatColor.GRAY + "This setting menu will let you change what", ChatColor.GRAY
                        + "sound you will hear when you click a plant.")));
        menu.setItem(30, specialCasesSettings(new ItemStack(Material.BOOK), "Permission Settings",
                Arrays.asList(ChatColor.GRAY + "This setting menu will let you", ChatColor.GRAY
                        + "enable/disabled permissions.")));
        menu.setItem(32, specialCasesSettings(new ItemStack(Material.ANVIL), "Toggle Settings",
                Arrays.asList(ChatColor.GRAY + "This setting menu will let you", ChatColor.GRAY
                        + "enable/disabled the plugin for players.")));
        menu.setItem(34, specialCasesSettings(new ItemStack(Material.NAME_TAG), "Name Settings",
                Arrays.asList(ChatColor.GRAY + "This setting menu will let you", ChatColor.GRAY
                        + "change the names of the drops.")));


        addBack(viewer, menu, Arrays.asList(49));

    }

    /**
     * Shows three switches, Left, Jump and Right, at slots 2, 4 and 6; each is coloured by its
     * config boolean and named from the same display word.
     */
    public void onLoadInteractInterface(Player viewer) {
        Inventory menu = Bukkit.createInventory(null, 9, "Interact Settings");

        List<ItemStack> material = Arrays.asList(new ItemStack(Material.IRON_HOE),
                new ItemStack(Material.GRASS),
                new ItemStack(Material.DIAMOND_HOE));

        List<Integer> place = Arrays.asList(2, 4, 6);

        List<String> display = Arrays.asList("Left", "Jump", "Right");

        int i = 0;
        for (ItemStack is : material) {
            ItemMeta meta = is.getItemMeta();
            String name = "";
            ArrayList<String> lore = new ArrayList<>();
            boolean path = false;

            // Jump reads Settings.Can-Jump-On, while the other two read Settings.Can-<word>-Click,
            // for example Settings.Can-Left-Click. The name suffix below follows the same split,
            // giving "Can Jump On" and "Can Left Click".
            if (display.get(i).equals("Jump")) {
                path = plugin.getConfig().getBoolean("Settings.Can-" + display.get(i) + "-On");
            } else {
                path = plugin.getConfig().getBoolean("Settings.Can-" + display.get(i) + "-Click");
            }

            // The lore repeats the boolean as coloured text, and the name takes the same colour.
            if (path) {
                lore.add(ChatColor.GREEN + "true");
                name = ChatColor.GREEN + "Can " + display.get(i);
            } else {
                lore.add(ChatColor.RED + "false");
                name = ChatColor.RED + "Can " + display.get(i);
            }

            if (display.get(i).equals("Jump")) {
                name += " On";
            }

            meta.setLore(lore);
            if (!display.get(i).equals("Jump")) {
                name += " Click";
            }
            meta.setDisplayName(name);
            is.setItemMeta(meta);
            menu.setItem(place.get(i), is);

            i++;
        }

        addBack(viewer, menu, Arrays.asList(0, 8));

    }

    /**
     * Uses the same +1, +10, -1, -10 layout as the crop editor, with the XP item in the centre
     * showing Settings.MCMMO.XP; getInt yields 0 if that key is unset.
     */
    public void onLoadMCMMOInterface(Player viewer) {

        Inventory menu = Bukkit.createInventory(null, 9, "MCMMO Settings");

        List<ItemStack> material = Arrays.asList(new ItemStack(Material.WOOL, 1, (short) 13),
                new ItemStack(Material.WOOL, 1, (short) 13),
                new ItemStack(Material.WOOL, 1, (short) 14),
                new ItemStack(Material.WOOL, 1, (short) 14));

        List<String> display = Arrays.asList("+1", "+10", "-1", "-10");

        List<Integer> place = Arrays.asList(1, 2, 6, 7);

        int i = 0;
        for (ItemStack is : material) {
            ItemMeta meta = is.getItemMeta();
            if (i < 2) {
                meta.setDisplayName(ChatColor.GREEN + display.get(i));
            }
            if (i >= 2) {
                meta.setDisplayName(ChatColor.RED + display.get(i));
            }
            is.setItemMeta(meta);
            menu.setItem(place.get(i), is);
            i++;
        }

        ItemStack item = new ItemStack(Material.GLASS_BOTTLE);
        ItemMeta meta = item.getItemMeta();
        ArrayList<String> lore = new ArrayList<>();
        meta.setDisplayName(ChatColor.GRAY + "MCMMO XP");
        lore.add(ChatColor.GRAY + "XP: " + ChatColor.YELLOW + plugin.getConfig().getInt("Settings.MCMMO.XP"));
        meta.setLore(lore);
        item.setItemMeta(meta);

        menu.setItem(4, item);

        addBack(viewer, menu, Arrays.asList(0, 8));

    }

    /**
     * Builds both particle pages on every call, then opens only the one asked for; any page value
     * other than 1 opens page 2. When the version check returns true, the player gets a message
     * instead and no screen opens.
     */
    public void onLoadParticleInterface(Player viewer, int page) {
        Inventory page1 = Bukkit.createInventory(null, 54, "Particles Settings Page 1");
        Inventory page2 = Bukkit.createInventory(null, 54, "Particles Settings Page 2");

        // Names in this list are the active particles; a matching item gets the hidden-enchant
        // glint.
        List<String> list = plugin.getConfig().getStringList("Settings.Particles.Active");

        int i = 0;
        if (!UpdateEvent.versionChecker(0, 8.9)) {
            for (Particle part : Particle.values()) {

                ItemStack is = new ItemStack(Material.FIREWORK);
                ItemMeta im = is.getItemMeta();

                // These particle types are left out of the listing, and i counts only the
                // particles that are shown.
                if (!part.name().equals("REDSTONE")
                        && !part.name().equals("BLOCK_CRACK")
                        && !part.name().equals("BLOCK_DUST")
                        && !part.name().equals("ITEM_CRACK")
                        && !part.name().equals("FALLING_DUST")
                        && !part.name().equals("LEGACY_BLOCK_CRACK")
                        && !part.name().equals("LEGACY_BLOCK_DUST")
                        && !part.name().equals("LEGACY_FALLING_DUST")) {

                    im.setDisplayName(ChatColor.GRAY + part.name());
                    if (list.contains(part.name())) {
                        im.addEnchant(Enchantment.DURABILITY, 1, false);
                        im.addItemFlags(ItemFlag.HIDE_ENCHANTS);
                    }

                    is.setItemMeta(im);

                    // addItem fills the first empty slot, so shown indices 0 to 44 take slots 0 to
                    // 44 of page 1, and index 45 onward starts at slot 0 of page 2.
                    if (i > 44) {
                        page2.addItem(is);
                    } else {
                        page1.addItem(is);
                    }

                    i++;
                }

            }

            // Both pages get the same bottom row: page book at 49, Amount at 48, Offset at 50, and
            // Back at 45 and 53.
            getPage(page1, 1);
            getPage(page2, 2);

            setAttributes(new ItemStack(Material.TORCH), page1, page2, "Amount", 48);
            setAttributes(new ItemStack(Material.REDSTONE_TORCH_ON), page1, page2, "Offset", 50);

            if (page == 1) {
                addBack(viewer, page1, Arrays.asList(45, 53));
            } else {
                addBack(viewer, page2, Arrays.asList(45, 53));
            }
        } else {
            viewer.sendMessage(ChatColor.GRAY + "You will have to upgrade your server version to use Particles.");
        }
    }

    /**
     * Unlike the particle menu, only the requested page is built. i counts supported sounds only,
     * so which sound lands in which slot depends on the XSound values the running server supports.
     */
    public void onLoadSoundInterface(Player viewer, int page) {
        Inventory sounds = Bukkit.createInventory(null, 54, "Sounds Settings Page " + page);

        List<String> list = plugin.getConfig().getStringList("Settings.Sounds.Active");

        int i = 0;
        for (XSound part : XSound.values()) {
            if (part.isSupported()) {
                ItemStack is = new ItemStack(Material.JUKEBOX);
                ItemMeta im = is.getItemMeta();

                im.setDisplayName(ChatColor.GRAY + part.name());
                if (list.contains(part.name())) {
                    im.addEnchant(Enchantment.DURABILITY, 1, false);
                    im.addItemFlags(ItemFlag.HIDE_ENCHANTS);
                }

                is.setItemMeta(im);

                // Paging example: page 1 places i 0..43 in slots 0..43. Page 2 places i 44..87 at
                // placement i - 44, so slots 0..43 again. Slots 44..53 stay free for the controls.
                if (i < 44 * page) {
                    if (page == 1) {
                        sounds.setItem(i, is);
                    } else {
                        int placement = i - (44 * (page - 1));
                        if (placement >= 0) {
                            sounds.setItem(placement, is);
                        }
                    }
                }

                i++;
            }
        }

        // max is the supported-sound count divided by 44, plus one, kept fractional. With 100
        // sounds it is about 3.27, so pages 1 to 3 open and page 4 reloads page 1. The recursive
        // call always passes 1, which is never above max, so the method recurses at most once.
        double max = (double) i / 44 + 1;

        if (page > max) {
            onLoadSoundInterface(viewer, 1);
        } else {
            getPage(sounds, page);

            addBack(viewer, sounds, Arrays.asList(45, 53));
        }
    }

    /**
     * Lists each permission declared in the plugin description as a book, with its description as
     * lore; the book glints when the permission's name is in Settings.Permissions.Active. addItem
     * fills slots in order from 0.
     */
    public void onLoadPermissionInterface(Player viewer) {

        Inventory permissions = Bukkit.createInventory(null, 54, "Permissions Settings");

        List<String> list = plugin.getConfig().getStringList("Settings.Permissions.Active");

        for (Permission permission : plugin.getDescription().getPermissions()) {
            ArrayList<String> lore = new ArrayList<>();
            ItemStack is = new ItemStack(Material.BOOK);
            ItemMeta im = is.getItemMeta();

            if (list.contains(permission.getName())) {
                im.addEnchant(Enchantment.DURABILITY, 1, false);
                im.addItemFlags(ItemFlag.HIDE_ENCHANTS);
            }

            lore.add(ChatColor.YELLOW + permission.getDescription());
            im.setDisplayName(ChatColor.GRAY + permission.getName());
            im.setLore(lore);
            is.setItemMeta(im);
            permissions.addItem(is);
        }

        addBack(viewer, permissions, Arrays.asList(49));

        viewer.openInventory(permissions);
    }

    /**
     * Lists online players as heads, 44 per page. A head's lore reads Enabled when the player's
     * name is in Settings.Toggle.Enabled and Disabled otherwise.
     */
    public void onLoadToggleInterface(Player viewer, int page) {
        Inventory toggle = Bukkit.createInventory(null, 54, "Toggle Settings Page " + page);

        // One head stack serves every player; each pass overwrites its owner, name and lore before
        // the stack is placed.
        ItemStack is = new ItemStack(Material.SKULL_ITEM, 1, (short) 3);
        int i = 0;
        for (Player player : Bukkit.getServer().getOnlinePlayers()) {
            // The enabled list is read from config inside the loop, once per online player.
            List<String> list = plugin.getConfig().getStringList("Settings.Toggle.Enabled");

            SkullMeta im = (SkullMeta) is.getItemMeta();
            im.setOwner(player.getName());
            im.setDisplayName(ChatColor.GRAY + player.getName());
            if (list.contains(player.getName())) {
                im.setLore(Arrays.asList(ChatColor.GREEN + "Enabled"));
            } else {
                im.setLore(Arrays.asList(ChatColor.RED + "Disabled"));
            }

            is.setItemMeta(im);

            // Same paging as the sound menu: 44 players per page, with slots 44..53 left for the
            // controls.
            if (i < 44 * page) {
                if (page == 1) {
                    toggle.setItem(i, is);
                } else {
                    int placement = i - (44 * (page - 1));
                    if (placement >= 0) {
                        toggle.setItem(placement, is);
                    }
                }
            }
            i++;
        }

        // Same bound as the sound menu: with 50 players, max is about 2.14, so page 3 falls back
        // to page 1.
        double max = (double) i / 44 + 1;

        if (page > max) {
            onLoadToggleInterface(viewer, 1);
        } else {
            getPage(toggle, page);

            addBack(viewer, toggle, Arrays.asList(45, 53));
        }

    }

    /**
     * Three rows, one per Jobs value (XP, Money, Points). Each row has +1 and +10 at columns 1 and
     * 2, -1 and -10 at columns 6 and 7, the value item at column 4, and Back at columns 0 and 8.
     */
    public void onLoadJobsInterface(Player viewer) {
        Inventory menu = Bukkit.createInventory(null, 27, "Jobs Settings");


        List<ItemStack> material = Arrays.asList(new ItemStack(Material.WOOL, 1, (short) 13),
                new ItemStack(Material.WOOL, 1, (short) 13),
                new ItemStack(Material.WOOL, 1, (short) 14),
                new ItemStack(Material.WOOL, 1, (short) 14),
                new ItemStack(Material.WOOL, 1, (short) 13),
                new ItemStack(Material.WOOL, 1, (short) 13),
                new ItemStack(Material.WOOL, 1, (short) 14),
                new ItemStack(Material.WOOL, 1, (short) 14),
                new ItemStack(Material.WOOL, 1, (short) 13),
                new ItemStack(Material.WOOL, 1, (short) 13),
                new ItemStack(Material.WOOL, 1, (short) 14),
                new ItemStack(Material.WOOL, 1, (short) 14));

        List<String> display = Arrays.asList("+1(XP)", "+10(XP)", "-1(XP)", "-10(XP)", "+1(Money)", "+10(Money)", "-1(Money)", "-10(Money)",
                "+1(Points)", "+10(Points)", "-1(Points)", "-10(Points)");

        List<Integer> place = Arrays.asList(1, 2, 6, 7, 10, 11, 15, 16, 19, 20, 24, 25);

        int i = 0;
        for (ItemStack is : material) {
            ItemMeta meta = is.getItemMeta();
            // Colour comes from the sign in the label: a label containing "+" gets a green name
            // and one containing "-" a red one.
            if (display.get(i).contains("+")) {
                meta.setDisplayName(ChatColor.GREEN + display.get(i));
            }
            if (display.get(i).contains("-")) {
                meta.setDisplayName(ChatColor.RED + display.get(i));
            }
            is.setItemMeta(meta);
            menu.setItem(place.get(i), is);
            i++;
        }

        // The three-argument getItem shows the double at Settings.Jobs.<type>, for example "Money:
        // 0.0" when Settings.Jobs.Money is unset.
        menu.setItem(4, getItem(Material.GLASS_BOTTLE, "Jobs XP", "XP"));
        menu.setItem(13, getItem(Material.GOLD_INGOT, "Jobs Money", "Money"));
        menu.setItem(22, getItem(Material.GOLD_NUGGET, "Jobs Points", "Points"));

        addBack(viewer, menu, Arrays.asList(0, 8, 9, 17, 18, 26));
    }

    /**
     * Builds the rename screen: one item per drop type showing its configured name, two
     * colour-code signs at 39 and 41, and Back between them at 40.
     */
    public void onLoadNameInterface(Player viewer) {
        Inventory menu = Bukkit.createInventory(null, 45, "Name Settings");

        // The beetroot layout applies when the version check returns false; as on the main screen,
        // each seed or second drop sits on the row below its crop.
        if (!UpdateEvent.versionChecker(0, 8.9)) {
            menu.setItem(10, getNameItem(Material.getMaterial(296), "Wheat"));
            menu.setItem(19, getNameItem(Material.SEEDS, "Wheat-Seeds"));
            menu.setItem(11, getNameItem(Material.BEETROOT, "Beetroot"));
            menu.setItem(20, getNameItem(Material.BEETROOT_SEEDS, "Beetroot-Seeds"));
            menu.setItem(12, getNameItem(Material.getMaterial(392), "Potato"));
            menu.setItem(21, getNameItem(Material.POISONOUS_POTATO, "Poison-Potato-Percent"));
            menu.setItem(13, getNameItem(Material.CARROT_ITEM, "Carrot"));
            menu.setItem(14, getNameItem(Material.getMaterial(372), "Netherwart"));
        } else {
            menu.setItem(10, getNameItem(Material.WHEAT, "Wheat"));
            menu.setItem(19, getNameItem(Material.SEEDS, "Wheat-Seeds"));
            menu.setItem(11, getNameItem(Material.getMaterial(392), "Potato"));
            menu.setItem(20, getNameItem(Material.POISONOUS_POTATO, "Poison-Potato-Percent"));
            menu.setItem(12, getNameItem(Material.CARROT_ITEM, "Carrot"));
            menu.setItem(13, getNameItem(Material.getMaterial(372), "Netherwart"));
        }


        menu.setItem(39, getColorCodes(Material.SIGN, 0, 9));
        menu.setItem(41, getColorCodes(Material.SIGN, 9, 19));

        addBack(viewer, menu, Arrays.asList(40));

    }

    /**
     * Writes "path: value" from Settings.Particles.<path> into one item and sets it in the same
     * slot of both particle pages, for example "Amount: 5" at slot 48.
     */
    private void setAttributes(ItemStack is, Inventory page1, Inventory page2, String path, int place) {
        ItemMeta meta = is.getItemMeta();
        meta.setDisplayName(ChatColor.GRAY + path + ": " + ChatColor.YELLOW + plugin.getConfig().getInt("Settings.Particles." + path));
        is.setItemMeta(meta);
        page1.setItem(place, is);
        page2.setItem(place, is);
    }

    /**
     * Adds the same Back item to every listed slot and then opens the menu, so callers must fill
     * their other slots first. The item is a stick unless the version check returns false, in
     * which case it is a barrier.
     */
    private void addBack(Player viewer, Inventory menu, List<Integer> places) {

        ItemStack back = new ItemStack(Material.STICK);
        if (!UpdateEvent.versionChecker(0, 7.9)) {
            back = new ItemStack(Material.BARRIER);
        }
        ItemMeta backMeta = back.getItemMeta();
        backMeta.setDisplayName(ChatColor.RED + "Back");
        back.setItemMeta(backMeta);

        for (int place : places) {
            menu.setItem(place, back);
        }

        viewer.openInventory(menu);
    }

    /**
     * Labels a book "Page N" and puts it in slot 49, the bottom centre of a 54-slot menu.
     */
    private void getPage(Inventory pages, int page) {

        ItemStack book = new ItemStack(Material.BOOK);
        ItemMeta bookMeta = book.getItemMeta();
        bookMeta.setDisplayName(ChatColor.GRAY + "Page " + page);
        book.setItemMeta(bookMeta);

        pages.setItem(49, book);
    }

    /**
     * Builds a sign whose lore has one "&code : name" line per index from start to end, each name
     * drawn in its own colour with underscores turned into spaces, so DARK_BLUE reads "DARK BLUE".
     */
    private ItemStack getColorCodes(Material m, int start, int end) {
        ItemStack item = new ItemStack(m);
        ItemMeta meta = item.getItemMeta();

        List<String> lore = new ArrayList<>();

        List<ChatColor> colours = Arrays.asList(ChatColor.values());

        List<String> listOfCorrectCodes = Arrays.asList("0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "A", "B", "C", "D", "E", "F", "K", "L", "M", "N", "O");

        meta.setDisplayName(ChatColor.GRAY + "Color Codes");
        // end is inclusive, so index 9 appears on both signs (0..9 and 9..19). end must stay below
        // 21, the size of listOfCorrectCodes. Each line pairs the code at index in with
        // ChatColor.values() at the same index, so the two lists are matched only by position.
        for (int in = start; in <= end; in++) {
            lore.add(ChatColor.GRAY + "&" + listOfCorrectCodes.get(in) + " : " + colours.get(in) + colours.get(in).name().replace("_", " "));
        }
        meta.setLore(lore);
        item.setItemMeta(meta);

        return item;
    }

    /**
     * Reads Settings.Names.<type> and shows it with & colour codes translated. An empty setting
     * falls back to a readable default: Wheat-Seeds becomes "Wheat Seeds" and Potato stays
     * "Potato". The lore reuses whichever name was chosen.
     */
    private ItemStack getNameItem(Material m, String type) {
        ItemStack item = new ItemStack(m);

        ItemMeta meta = item.getItemMeta();

        String name = plugin.getConfig().getString("Settings.Names." + type);

        List<String> lore = new ArrayList<>();

        if (name.equals("")) {
            if (type.equals("Wheat-Seeds")) {
                name = "Wheat Seeds";
            } else if (type.equals("Beetroot-Seeds")) {
                name = "Beetroot Seeds";
            } else if (type.equals("Poison-Potato-Percent")) {
                name = "Poisonous Potato";
            } else {
                name = type;
            }
            meta.setDisplayName(ChatColor.GRAY + name);
        } else {
            meta.setDisplayName(ChatColor.translateAlternateColorCodes('&', name));
        }

        lore.add(ChatColor.GRAY + "Click to change the name of " + ChatColor.translateAlternateColorCodes('&', name));

        meta.setLore(lore);
        item.setItemMeta(meta);

        return item;
    }

    private ItemStack getItem(Material m, String name, String type) {

        ItemStack item = new ItemStack(m);
        ItemMeta meta = item.getItemMeta();
        ArrayList<String> lore = new ArrayList<>();

        meta.setDisplayName(ChatColor.GRAY + name);
        lore.add(ChatColor.GRAY + type + ": " + ChatColor.YELLOW + plugin.getConfig().getDouble("Settings.Jobs." + type));
        meta.setLore(lore);
        item.setItemMeta(meta);

        return item;
    }

    /**
     * Maps a crop config key to the item shown for it; keys not in the switch, such as Wheat, are
     * upper-cased and passed to Material.matchMaterial.
     */
    public ItemStack getItem(String name) {

        switch (name) {
            case "Wheat-Seeds":
                return new ItemStack(Material.SEEDS);
            case "Potato":
                return new ItemStack(Material.getMaterial(392));
            case "Beetroot":
                return new ItemStack(Material.BEETROOT);
            case "Beetroot-Seeds":
                return new ItemStack(Material.BEETROOT_SEEDS);
            case "Carrot":
                return new ItemStack(Material.CARROT_ITEM);
            case "Netherwart":
                return new ItemStack(Material.getMaterial(372));
            case "Poison-Potato-Percent":
                return new ItemStack(Material.POISONOUS_POTATO);
            default:
                return new ItemStack(Material.matchMaterial(name.toUpperCase()));
        }

    }

    /**
     * Builds a status item from the boolean at path: green name and "Activated" lore when true,
     * red name and "Deactivated" lore when false. AtLeastOne gets three description lines before
     * the status line. Activated swaps to red wool and the label Deactivated when false. Mode
     * skips the boolean and shows the string setting instead.
     */
    public ItemStack specialCasesMain(ItemStack item, String display, String path) {

        if (display.equals("Activated")) {
            if (!plugin.getConfig().getBoolean(path)) {
                item = new ItemStack(Material.WOOL, 1, (short) 14);
                display = "Deactivated";
            }
        }

        ItemMeta meta = item.getItemMeta();
        List<String> lore = new ArrayList<>();

        if (!display.equals("Mode")) {

            if (plugin.getConfig().getBoolean(path)) {

                if (display.equals("AtLeastOne")) {
                    lore.add(ChatColor.GRAY + "If this is enabled then it will");
                    lore.add(ChatColor.GRAY + "give the player atleast one");
                    lore.add(ChatColor.GRAY + "drop from the crops.");
                }

                lore.add(ChatColor.GREEN + "Activated");
                meta.setDisplayName(ChatColor.GREEN + display);

            } else {

                if (display.equals("AtLeastOne")) {
                    lore.add(ChatColor.GRAY + "If this is enabled then it will");
                    lore.add(ChatColor.GRAY + "give the player atleast one");
                    lore.add(ChatColor.GRAY + "drop from the crops.");
                }

                lore.add(ChatColor.RED + "Deactivated");

                meta.setDisplayName(ChatColor.RED + display);

            }

        }

        if (display.equals("Settings")) {
            meta.setDisplayName(ChatColor.GRAY + display);
        }

        // For the global switch, the state shows through the name and wool colour alone, so the
        // built lore is not applied.
        if (!display.equals("Activated") && !display.equals("Deactivated")) {
            meta.setLore(lore);
        }

        // Mode skipped the boolean branch above, so lore is still empty here and ends up holding
        // just the grey value of the string setting at path.
        if (display.equals("Mode")) {
            meta.setDisplayName(ChatColor.GREEN + display);
            lore.add(ChatColor.GRAY + plugin.getConfig().getString(path));
            meta.setLore(lore);
        }

        item.setItemMeta(meta);

        return item;
    }

    /**
     * Sets a grey name and, when desc is non-null, uses desc as the lore; with null, whatever lore
     * the item already had is left unchanged.
     */
    public ItemStack specialCasesSettings(ItemStack item, String display, List<String> desc) {
        ItemMeta meta = item.getItemMeta();

        meta.setDisplayName(ChatColor.GRAY + display);

        if (desc != null) {
            meta.setLore(desc);
        }

        item.setItemMeta(meta);

        return item;
    }
}

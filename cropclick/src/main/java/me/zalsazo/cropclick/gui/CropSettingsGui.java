/*
 * Drives the plugin's chest-menu settings screens. Each InventoryClickEvent handler first checks
 * the open view's title and ignores clicks in other menus, then cancels the click and reads the
 * clicked item's material or colour-stripped display name. It writes the matching setting to the
 * plugin config or the toggle config and redraws a menu through CropGuiLoader. Numbers are stepped
 * through CropEventAPI.plusOrMinus, list entries through ChangeItem, and flags by negating the
 * current boolean. Renaming a crop spans two events: a name-menu click records the crop path,
 * player UUID and a busy flag in fields shared by this listener, and that player's next chat
 * message stores the name and clears them.
 */
package me.zalsazo.cropclick.gui;

import java.util.List;
import java.util.UUID;

import me.zalsazo.cropclick.Main;
import me.zalsazo.cropclick.api.CropClickAPI;
import me.zalsazo.cropclick.api.CropEventAPI;
import me.zalsazo.cropclick.api.CropLanguageAPI;
import me.zalsazo.cropclick.config.ToggleConfigManager;
import me.zalsazo.cropclick.utills.ChangeItem;
import me.zalsazo.cropclick.utills.SupportedCrops;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.java.JavaPlugin;

public class CropSettingsGui implements Listener {

    /**
     * Resolves the already-loaded Main instance; the cast on the next line is needed because
     * ToggleConfigManager is built from Main, not Plugin.
     */
    final Plugin plugin = JavaPlugin.getPlugin(Main.class);
    /**
     * Holds the Enabled and Disabled UUID lists that the player-head buttons of the toggle menu
     * move entries between.
     */
    final ToggleConfigManager toggleConfig = new ToggleConfigManager((Main) plugin);
    /**
     * Shared loader that redraws menus after a click; a few handlers build their own CropGuiLoader
     * or CropEventAPI instead.
     */
    final CropGuiLoader loadInterface = new CropGuiLoader();
    final CropEventAPI eventApi = new CropEventAPI();

    // Crop whose display name is awaiting a chat message
    String pathToCrop = "";
    /**
     * True from a name-menu crop click until the recorded player's next chat message; it also
     * keeps the wheat branch from overwriting a crop already picked during the same loop.
     */
    boolean isChangingCrop = false;
    // Player whose chat message sets that name
    private volatile UUID changingPlayer = null;

    /**
     * Top-level settings menu: each icon material opens its submenu, paged ones at page 1, and any
     * other item returns to the main menu.
     */
    @EventHandler
    private void onInteractSettingsMenu(final InventoryClickEvent e) {

        if (!e.getView().getTitle().equals("Settings")) return;

        // Placed after the title test so only clicks in this menu are cancelled; a click on an
        // item not found in the menu ends the handler.
        if (!checkIfNotNull(e)) return;

        Player p = (Player) e.getWhoClicked();

        switch (e.getCurrentItem().getType()) {
            case DIAMOND_HOE:
                loadInterface.onLoadInteractInterface(p);
                break;
            case FIREWORK:
                loadInterface.onLoadParticleInterface(p, 1);
                break;
            case JUKEBOX:
                loadInterface.onLoadSoundInterface(p, 1);
                break;
            case BOOK:
                loadInterface.onLoadPermissionInterface(p);
                break;
            case ANVIL:
                loadInterface.onLoadToggleInterface(p, 1);
                break;
            case NAME_TAG:
                loadInterface.onLoadNameInterface(p);
                break;
            case STONE_HOE:
                loadInterface.onLoadFarmInterface(p);
                break;
            default:
                loadInterface.onLoadMainInterface(p);
                break;
        }

    }

    /**
     * Addon menu with two modes. In Toggle mode the hoe, gold sword and stone sword flip their
     * Settings.Addons flag; in any other mode they show a read-more message. The diamond and iron
     * swords instead open a submenu in Settings mode and flip their flag otherwise.
     */
    @EventHandler
    private void onInteractAddonMenu(final InventoryClickEvent e) {

        if (!e.getView().getTitle().equals("Addon Settings"))
            return;
        if (!checkIfNotNull(e))
            return;
        final Player p = (Player) e.getWhoClicked();
        // Requires slot 45 to hold an item with at least one lore line; its stripped text is the
        // mode compared with "Toggle" and "Settings" below.
        final String mode = ChatColor.stripColor(e.getInventory().getItem(45).getItemMeta().getLore().get(0));

        switch (e.getCurrentItem().getType()) {
            case DIAMOND_HOE:
                if (mode.equals("Toggle")) {
                    new CropClickAPI().changeConfig("Settings.Addons.Residence", !plugin.getConfig().getBoolean("Settings.Addons.Residence"));
                    loadInterface.onLoadAddonSettingsMenuInterface(p, null);
                } else {
                    readMoreAbout(p, "Residence");
                }
                break;
            case DIAMOND_SWORD:
                // In Settings mode the submenu opens only when CropClickAPI reports the addon
                // plugin active, otherwise a message is sent; in any other mode the flag is
                // flipped whether or not that plugin is present.
                if (mode.equals("Settings") && new CropClickAPI().mcMMOActive()) {
                    loadInterface.onLoadMCMMOInterface(p);
                } else if (mode.equals("Settings")) {
                    p.sendMessage(ChatColor.GRAY + "You must have the mcMMO plugin, installed to change these settings.");
                } else {
                    new CropClickAPI().changeConfig("Settings.Addons.mcMMO", !plugin.getConfig().getBoolean("Settings.Addons.mcMMO"));
                    loadInterface.onLoadAddonSettingsMenuInterface(p, null);
                }
                break;
            case IRON_SWORD:
                if (mode.equals("Settings") && new CropClickAPI().jobsRebornActive()) {
                    loadInterface.onLoadJobsInterface(p);
                } else if (mode.equals("Settings")) {
                    p.sendMessage(ChatColor.GRAY + "You must have the Jobs plugin, installed to change these settings.");
                } else {
                    new CropClickAPI().changeConfig("Settings.Addons.JobsReborn", !plugin.getConfig().getBoolean("Settings.Addons.JobsReborn"));
                    loadInterface.onLoadAddonSettingsMenuInterface(p, null);
                }
                break;
            case GOLD_SWORD:
                if (mode.equals("Toggle")) {
                    new CropClickAPI().changeConfig("Settings.Addons.WorldGuard", !plugin.getConfig().getBoolean("Settings.Addons.WorldGuard"));
                    loadInterface.onLoadAddonSettingsMenuInterface(p, null);
                } else {
                    readMoreAbout(p, "WorldGuard");
                }
                break;
            case STONE_SWORD:
                if (mode.equals("Toggle")) {
                    new CropClickAPI().changeConfig("Settings.Addons.Towny", !plugin.getConfig().getBoolean("Settings.Addons.Towny"));
                    loadInterface.onLoadAddonSettingsMenuInterface(p, null);
                } else {
                    readMoreAbout(p, "Towny");
                }
                break;
            case BUCKET:
                // The only call here that hands the clicked item to the loader instead of null.
                loadInterface.onLoadAddonSettingsMenuInterface(p, e.getCurrentItem());
                break;
            default:
                loadInterface.onLoadMainInterface(p);
        }

    }

    /**
     * Handles every per-crop selector menu, whose title is "CropClick " plus a crop name; the
     * three exact titles tested next belong to other menus that share the word.
     */
    @EventHandler
    public void onSelectorGUI(final InventoryClickEvent e) {

        if (!e.getView().getTitle().contains("CropClick")) return;

        if (e.getView().getTitle().equals("CropClick GUI")) return;

        if (e.getView().getTitle().equals("CropClick Settings")) return;

        if (e.getView().getTitle().equals("CropClick Help Menu")) return;

        // Example: "CropClick Wheat" gives Wheat and "CropClick Poison-Potato" gives
        // Poison-Potato-Percent, so the step buttons edit Crops-Value.Wheat or
        // Crops-Value.Poison-Potato-Percent.
        final String type = ChatColor.stripColor(e.getView().getTitle()).replace("CropClick ", "").replace("Poison-Potato", "Poison-Potato-Percent");

        ItemStack c = e.getCurrentItem();
        Player p = (Player) e.getWhoClicked();

        if (!checkIfNotNull(e)) return;

        if (!c.getItemMeta().hasDisplayName()) return;

        switch (ChatColor.stripColor(c.getItemMeta().getDisplayName())) {
            case "-1":
                eventApi.plusOrMinus(p, 1, false, "Crops-Value." + type);
                break;
            case "-10":
                eventApi.plusOrMinus(p, 10, false, "Crops-Value." + type);
                break;
            case "+1":
                eventApi.plusOrMinus(p, 1, true, "Crops-Value." + type);
                break;
            case "+10":
                eventApi.plusOrMinus(p, 10, true, "Crops-Value." + type);
                break;
            case "Back":
                new CropGuiLoader().onLoadMainInterface(p);
                break;
            default:
                // Any named item other than the four step buttons and Back flips
                // Activated-Crops.<type>, saves, and redraws the selector for the same crop.
                plugin.getConfig().set("Activated-Crops." + type, !plugin.getConfig().getBoolean("Activated-Crops." + type));
                plugin.saveConfig();
                new CropGuiLoader().onLoadSelectorInterface(type, p);
                break;
        }
    }

    @EventHandler
    private void onInteractSettingsGUI(final InventoryClickEvent e) {

        if (!e.getView().getTitle().equals("Interact Settings")) return;

        ItemStack c = e.getCurrentItem();
        final Player p = (Player) e.getWhoClicked();

        if (!checkIfNotNull(e))
            return;
        if (!c.getItemMeta().hasDisplayName())
            return;
        // The test uses the coloured name and the key the stripped one with spaces turned to
        // dashes: a name such as "Can Break" negates Settings.Can-Break. Any other named item
        // returns to the settings menu.
        if (c.getItemMeta().getDisplayName().contains("Can")) {
            String name = ChatColor.stripColor(c.getItemMeta().getDisplayName()).replace(" ", "-");
            new CropClickAPI().changeConfig("Settings." + name, !plugin.getConfig().getBoolean("Settings." + name));
            loadInterface.onLoadInteractInterface(p);
        } else {
            loadInterface.onLoadSettingsMenuInterface(p);
        }

    }

    @EventHandler
    private void onMCMMOSettingsGUI(final InventoryClickEvent e) {

        if (!e.getView().getTitle().equals("MCMMO Settings")) return;

        ItemStack c = e.getCurrentItem();
        Player p = (Player) e.getWhoClicked();

        if (!checkIfNotNull(e))
            return;

        if (!c.getItemMeta().hasDisplayName()) return;

        String button = ChatColor.stripColor(c.getItemMeta().getDisplayName());

        // Step buttons are told apart by containing a 1: "-10" holds both a 1 and a minus, parses
        // to 10 and decrements Settings.MCMMO.XP, while "+1" parses to 1 and increments. Named
        // items matching neither pattern nor Back do nothing beyond the cancelled click.
        if (button.contains("1") && button.contains("-")) {
            eventApi.plusOrMinus(p, Integer.parseInt(button.replace("-", "")), false, "Settings.MCMMO.XP");
            loadInterface.onLoadMCMMOInterface(p);
        } else if (button.contains("1")) {
            eventApi.plusOrMinus(p, Integer.parseInt(button.replace("+", "")), true, "Settings.MCMMO.XP");
            loadInterface.onLoadMCMMOInterface(p);
        } else if (button.equals("Back")) {
            loadInterface.onLoadAddonSettingsMenuInterface(p, null);
        }
    }

    @EventHandler
    public void onJobsSettingsGUI(final InventoryClickEvent e) {

        if (!e.getView().getTitle().equals("Jobs Settings")) return;

        ItemStack c = e.getCurrentItem();
        Player p = (Player) e.getWhoClicked();

        if (!checkIfNotNull(e))
            return;

        if (!c.getItemMeta().hasDisplayName()) return;

        String button = ChatColor.stripColor(c.getItemMeta().getDisplayName());
        // For "+10(Money)", stripping the signs and the three suffixes leaves "10" for parseInt.
        String amount = button.replace("-", "").replace("+", "").replace("(XP)", "").replace("(Money)", "").replace("(Points)", "");
        // The same button becomes "10Money" and then "Money", the key under Settings.Jobs; "10"
        // must be removed before "1", or removing "1" first would leave "0Money".
        String type = button.replace("-", "").replace("+", "").replace("(", "").replace(")", "").replace("10", "").replace("1", "");

        if (button.contains("1") && button.contains("-")) {
            eventApi.plusOrMinus(p, Integer.parseInt(amount), false, "Settings.Jobs." + type);
            loadInterface.onLoadJobsInterface(p);
        } else if (button.contains("1")) {
            eventApi.plusOrMinus(p, Integer.parseInt(amount), true, "Settings.Jobs." + type);
            loadInterface.onLoadJobsInterface(p);
        } else if (button.equals("Back")) {
            loadInterface.onLoadAddonSettingsMenuInterface(p, null);
        }

    }

    @EventHandler
    public void onParticleSettingsGUI(final InventoryClickEvent e) {

        if (!e.getView().getTitle().contains("Particles Settings Page")) return;

        ItemStack c = e.getCurrentItem();
        Player p = (Player) e.getWhoClicked();

        if (!checkIfNotNull(e))
            return;

        if (!c.getItemMeta().hasDisplayName()) return;

        // The page is the number after the title prefix, so "Particles Settings Page 2" gives 2;
        // any other trailing text would make parseInt throw.
        int page = Integer.parseInt(e.getView().getTitle().replace("Particles Settings Page ", ""));

        switch (c.getType()) {
            case FIREWORK:
                String particle = ChatColor.stripColor(c.getItemMeta().getDisplayName());
                // The last argument is true when the particle is not yet in
                // Settings.Particles.Active, asking ChangeItem to add it, and false to drop it;
                // the menu is then redrawn on the same page.
                c = new ChangeItem(e.getCurrentItem(), null, null).getResultWithEnchantment(particle, "Settings.Particles.Active", !plugin.getConfig().getStringList("Settings.Particles.Active").contains(particle));
                loadInterface.onLoadParticleInterface(p, page);
                break;
            case BOOK:
                // The book flips between pages 1 and 2 only.
                if (page == 1) {
                    loadInterface.onLoadParticleInterface(p, 2);
                } else {
                    loadInterface.onLoadParticleInterface(p, 1);
                }
                break;
            case TORCH:
                // Both torches step their counter through the wrapping onChange overload below,
                // which also redraws this particle page.
                onChange(p, page, "Settings.Particles.Amount");
                break;
            case REDSTONE_TORCH_ON:
                onChange(p, page, "Settings.Particles.Offset");
                break;
            default:
                loadInterface.onLoadSettingsMenuInterface(p);
                break;
        }
    }

    @EventHandler
    public void onSoundSettingsGUI(InventoryClickEvent e) {

        if (!e.getView().getTitle().contains("Sounds Settings Page")) return;

        ItemStack c = e.getCurrentItem();
        Player p = (Player) e.getWhoClicked();

        if (!checkIfNotNull(e)) return;

        if (!c.getItemMeta().hasDisplayName()) return;

        final int page = Integer.parseInt(e.getView().getTitle().replace("Sounds Settings Page ", ""));

        switch (c.getType()) {
            case JUKEBOX:
                final String sound = ChatColor.stripColor(c.getItemMeta().getDisplayName());
                c = new ChangeItem(e.getCurrentItem(), null, null).getResultWithEnchantment(sound, "Settings.Sounds.Active", !plugin.getConfig().getStringList("Settings.Sounds.Active").contains(sound));
                loadInterface.onLoadSoundInterface(p, page);
                break;
            case BOOK:
                // Unlike the particle book, this one always moves forward a page, with no upper
                // bound applied here.
                loadInterface.onLoadSoundInterface(p, page + 1);
                break;
            default:
                loadInterface.onLoadSettingsMenuInterface(p);
                break;
        }
    }

    @EventHandler
    public void onPermissionSettingsGUI(final InventoryClickEvent e) {

        if (!e.getView().getTitle().contains("Permissions Settings")) return;

        ItemStack c = e.getCurrentItem();
        Player p = (Player) e.getWhoClicked();

        if (!checkIfNotNull(e)) return;

        if (!c.getItemMeta().hasDisplayName()) return;

        // Matches only a red name that is exactly Back; every other named item is a permission
        // entry toggled in Settings.Permissions.Active.
        if (c.getItemMeta().getDisplayName().equals(ChatColor.RED + "Back")) {
            loadInterface.onLoadSettingsMenuInterface(p);
        } else {
            final String perms = ChatColor.stripColor(c.getItemMeta().getDisplayName());
            c = new ChangeItem(e.getCurrentItem(), null, null).getResultWithEnchantment(perms, "Settings.Permissions.Active", !plugin.getConfig().getStringList("Settings.Permissions.Active").contains(perms));
            loadInterface.onLoadPermissionInterface(p);
        }

    }

    @EventHandler
    public void onToggleSettingsGUI(final InventoryClickEvent e) {

        if (!e.getView().getTitle().contains("Toggle Settings")) return;

        ItemStack c = e.getCurrentItem();
        Player p = (Player) e.getWhoClicked();

        if (!checkIfNotNull(e)) return;

        if (!c.getItemMeta().hasDisplayName()) return;

        // Parsed like the particle page, from a title ending in "Toggle Settings Page N".
        final int page = Integer.parseInt(e.getView().getTitle().replace("Toggle Settings Page ", ""));

        switch (c.getType()) {
            case BOOK:
                loadInterface.onLoadToggleInterface(p, page + 1);
                break;
            case SKULL_ITEM:
                // Reloaded first so both lists reflect the file before they are edited and written
                // back.
                toggleConfig.reloadConfig();
                final List<String> enabled = toggleConfig.getConfig().getStringList("Enabled");
                final List<String> disabled = toggleConfig.getConfig().getStringList("Disabled");
                // The head's stripped display name is taken as a player name and resolved to a
                // UUID string, the form stored in both lists.
                final String uuid = Bukkit.getOfflinePlayer(ChatColor.stripColor(c.getItemMeta().getDisplayName())).getUniqueId().toString();

                // Move the player's UUID to the opposite list
                if (enabled.contains(uuid)) {
                    onChange(enabled, disabled, uuid, "Enabled", "Disabled");
                } else {
                    // A UUID found in neither list takes this branch as well: removing it from
                    // Disabled changes nothing and it is appended to Enabled.
                    onChange(disabled, enabled, uuid, "Disabled", "Enabled");
                }

                loadInterface.onLoadToggleInterface(p, page);
                break;

            default:
                loadInterface.onLoadSettingsMenuInterface(p);
                break;
        }

    }

    @EventHandler
    public void onNameSettingsGUI(final InventoryClickEvent e) {

        if (!e.getView().getTitle().contains("Name Settings")) return;

        if (!checkIfNotNull(e)) return;

        ItemStack c = e.getCurrentItem();
        Player p = (Player) e.getWhoClicked();

        // For a supported crop, each supported entry is scanned and the one whose material matches
        // records its path. When the item is CROPS and nothing is recorded yet, a non-matching
        // entry records Wheat, but a later matching entry still overwrites it because the first
        // branch has no such guard.
        if (new CropEventAPI().isSupportedCrop(c.getType())) {

            for (SupportedCrops crop : new SupportedCrops().retrieveSupported()) {

                if (crop.getMaterial().equals(c.getType())) {

                    pathToCrop = crop.getPath();
                    // The UUID ties the coming chat message to this player; chat from anyone else
                    // is ignored by the chat handler.
                    changingPlayer = p.getUniqueId();
                    isChangingCrop = true;
                    p.closeInventory();
                    p.sendMessage(CropLanguageAPI.GUIS.TYPE_CANCEL.getMessage());

                } else if (c.getType().equals(Material.CROPS) && !isChangingCrop) {

                    pathToCrop = "Wheat";
                    changingPlayer = p.getUniqueId();
                    isChangingCrop = true;
                    p.closeInventory();
                    p.sendMessage(CropLanguageAPI.GUIS.TYPE_CANCEL.getMessage());

                }

            }

        } else if (c.getType().equals(Material.INK_SACK)) {
            // INK_SACK is handled outside the supported-crop check and always maps to Cocoa-Beans.
            pathToCrop = "Cocoa-Beans";
            changingPlayer = p.getUniqueId();
            isChangingCrop = true;
            p.closeInventory();
            p.sendMessage(CropLanguageAPI.GUIS.TYPE_CANCEL.getMessage());
        } else if (c.getType().equals(Material.SIGN_POST) || c.getType().equals(Material.SIGN)) {
            // Signs only print each of their lore lines to the player; nothing is stored.
            c.getItemMeta().getLore().forEach(p::sendMessage);
        } else {
            loadInterface.onLoadSettingsMenuInterface(p);
        }
    }

    @EventHandler
    public void onFarmSettingsGUI(final InventoryClickEvent e) {

        if (!e.getView().getTitle().contains("Farm Settings")) return;

        if (!checkIfNotNull(e)) return;

        if (!e.getCurrentItem().getItemMeta().hasDisplayName()) return;

        ItemStack c = e.getCurrentItem();
        Player p = (Player) e.getWhoClicked();

        // AtLeastOne and Replant each negate their boolean through changeState; any other named
        // item returns to the main menu.
        switch (ChatColor.stripColor(c.getItemMeta().getDisplayName())) {
            case "AtLeastOne":
                changeState(p, "Settings.AtLeastOne", !plugin.getConfig().getBoolean("Settings.AtLeastOne"));
                break;
            case "Replant":
                changeState(p, "Settings.Replant", !plugin.getConfig().getBoolean("Settings.Replant"));
                break;
            default:
                loadInterface.onLoadMainInterface(p);
                break;
        }

    }

    /**
     * Second half of the rename: it acts only while a rename is pending and only on chat from the
     * recorded player.
     */
    @EventHandler
    private void onChangeCropName(final AsyncPlayerChatEvent e) {

        if (!isChangingCrop) return;

        if (!e.getPlayer().getUniqueId().equals(changingPlayer)) return;

        // The word cancel in any letter case aborts without touching the config.
        if (e.getMessage().equalsIgnoreCase("cancel")) {
            e.getPlayer().sendMessage(CropLanguageAPI.GUIS.CANCELED.getMessage());
        } else {
            // The message is sent before the set, so it names the old name and the new one.
            e.getPlayer().sendMessage(CropLanguageAPI.GUIS.CHANGED_NAME.getMessage(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("Settings.Names." + pathToCrop)), ChatColor.translateAlternateColorCodes('&', e.getMessage())));
            // The raw message is stored with its & codes untranslated; they are translated only
            // when the name is shown.
            plugin.getConfig().set("Settings.Names." + pathToCrop, e.getMessage());
            plugin.saveConfig();
        }

        // Both outcomes clear the pending state, so one message ends the rename, and cancelling
        // the chat event keeps that message from being broadcast.
        isChangingCrop = false;
        pathToCrop = "";
        changingPlayer = null;
        e.setCancelled(true);
    }

    /**
     * Writes and saves a single value, then redraws the farm menu; only the farm handler calls it.
     */
    private void changeState(Player p, String path, Object state) {
        plugin.getConfig().set(path, state);
        plugin.saveConfig();
        loadInterface.onLoadFarmInterface(p);
    }

    // Steps the value up by one, wrapping back to 0 after 20
    private void onChange(Player p, final int page, final String path) {
        // Any stored value above 19, such as 25, is reset to 0 instead of being stepped; values
        // are written through CropClickAPI.changeConfig.
        if (plugin.getConfig().getInt(path) <= 19)
            new CropClickAPI().changeConfig(path, plugin.getConfig().getInt(path) + 1);
        else new CropClickAPI().changeConfig(path, 0);
        // The amount and offset buttons both live on the particle menu, so this overload always
        // redraws that menu on the page the click came from.
        loadInterface.onLoadParticleInterface(p, page);
    }

    /**
     * Removes the first occurrence of uuid from one list, appends it to the other, and writes both
     * lists under their keys before a single save; callers pass the key names that match the
     * lists.
     */
    private void onChange(List<String> remove, List<String> add, String uuid, String pathOne, String pathTwo) {
        remove.remove(uuid);
        add.add(uuid);
        toggleConfig.getConfig().set(pathOne, remove);
        toggleConfig.getConfig().set(pathTwo, add);
        toggleConfig.saveConfig();
    }

    /**
     * Closes the menu so the chat lines are visible, then sends three lines naming the addon.
     */
    private void readMoreAbout(Player p, String addon) {
        p.closeInventory();
        p.sendMessage(ChatColor.GRAY + "Click the link, and later click " + addon + ".");
        p.sendMessage(ChatColor.GRAY + "To read more about how the plugin is supported.");
        p.sendMessage(ChatColor.GRAY + "https://www.spigotmc.org/wiki/cropclick-wiki/");
    }

    // Cancels the click and reports whether the clicked item belongs to the open inventory
    public boolean checkIfNotNull(InventoryClickEvent e) {
        // A click on nothing or on air closes the menu but processing continues; the click is
        // cancelled either way, so no item can be moved while a settings menu is open.
        if (e.getCurrentItem() == null || e.getCurrentItem().getType().equals(Material.AIR)) e.getWhoClicked().closeInventory();
        e.setCancelled(true);
        // Items not found in the top inventory, such as most in the player's own section, return
        // false and end the calling handler.
        return e.getInventory().contains(e.getCurrentItem());
    }

}

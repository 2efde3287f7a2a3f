/*
 * Handles clicks in the inventory titled "CropClick GUI": the click is always cancelled, and the
 * clicked item's material picks the action through a chain of tests whose order matters. Toggle
 * items flip a boolean in the plugin config through changeState, which saves and reopens the main
 * menu; crop items put a config path in cropPath and open the selector menu through CropGuiLoader;
 * the bucket swaps Settings.Mode and rewrites the crop amounts; the chest and ender chest open the
 * settings menus; and the anvil runs onUpdate, which asks UpdateEvent for an update reason and
 * uses CropVersionAPI to replace the plugin jar.
 */
package me.zalsazo.cropclick.gui;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import me.zalsazo.cropclick.Main;
import me.zalsazo.cropclick.api.CropLanguageAPI;
import me.zalsazo.cropclick.api.CropVersionAPI;
import me.zalsazo.cropclick.commands.CropCommandManager;
import me.zalsazo.cropclick.events.UpdateEvent;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.java.JavaPlugin;

public class CropMainGui implements Listener {

    Plugin                plugin             = JavaPlugin.getPlugin(Main.class);
    CropCommandManager    cropCmd            = new CropCommandManager();
    CropGuiLoader         loadInterface      = new CropGuiLoader();
    /**
     * Set just before each selector menu opens and kept between clicks; it is a field of the
     * listener, not one per player.
     */
    String                cropPath           = "";


    // Main GUI.
    // Toggles the general settings or opens the selector for the clicked crop.
    @SuppressWarnings("deprecation")
    @EventHandler
    public void onGUIMainGUI(InventoryClickEvent event) {
        if (event.getView().getTitle().equals("CropClick GUI")) {
            ItemStack item = event.getCurrentItem();
            Player    player = (Player) event.getWhoClicked();

            // Cancelled before any other check, so nothing in this menu can be moved, even on an
            // empty-slot click.
            event.setCancelled(true);

            if (item == null || item.getType() == Material.AIR) {
                player.closeInventory();
            } else {
                // Only items found in the menu's own inventory that carry a display name act;
                // anything else is ignored after cancelling.
                if (event.getInventory().contains(item) && item.getItemMeta().hasDisplayName()) {
                    // The contains test also matches coloured wool names such as WHITE_WOOL, where
                    // no plain WOOL material exists.
                    if (item.getType().name().equals("WOOL") || item.getType().name().contains("WOOL")) {
                        changeState(player, "Activated", !plugin.getConfig().getBoolean("Activated"));
                    } else if (item.getType().name().equals("CHEST")) {
                        loadInterface.onLoadSettingsMenuInterface(player);
                    } else if (item.getType().name().equals("ENDER_CHEST")) {
                        loadInterface.onLoadAddonSettingsMenuInterface(player, null);
                    } else if (item.getType().name().equals("ANVIL")) {
                        onUpdate(player);
                    } else if (item.getType().name().equals("BUCKET")) {
                        // The bucket switches between the two modes and overwrites all eight
                        // Crops-Value entries: going to Vanilla sets Wheat 1, Wheat-Seeds 3 and
                        // Poison-Potato-Percent 10, going to CropClick sets them to 2, 2 and 33.
                        if (plugin.getConfig().getString("Settings.Mode").equals("CropClick")) {
                            changeExtraDrop(Arrays.asList(1, 3, 2, 2, 4, 4, 10, 3));
                            changeState(player, "Settings.Mode", "Vanilla");
                        } else {
                            changeExtraDrop(Arrays.asList(2, 2, 2, 2, 4, 4, 33, 4));
                            changeState(player, "Settings.Mode", "CropClick");
                        }
                    } else if (item.getType() == Material.SEEDS) {
                        cropPath = "Wheat-Seeds";
                        loadInterface.onLoadSelectorInterface(cropPath, player);
                    } else if (item.getType() == Material.POISONOUS_POTATO) {
                        cropPath = "Poison-Potato-Percent";
                        loadInterface.onLoadSelectorInterface(cropPath, player);
                    } else if (item.getType() == Material.getMaterial(372)) {
                        cropPath = "Netherwart";
                        loadInterface.onLoadSelectorInterface(cropPath, player);
                    } else if (item.getType() == Material.getMaterial(392)) {
                        cropPath = "Potato";
                        loadInterface.onLoadSelectorInterface(cropPath, player);
                    } else if (item.getType() == Material.CARROT_ITEM) {
                        cropPath = "Carrot";
                        loadInterface.onLoadSelectorInterface(cropPath, player);
                    } else if (!UpdateEvent.versionChecker(0.00, 8.9) && item.getType() == Material.BEETROOT_SEEDS) {
                        cropPath = "Beetroot-Seeds";
                        loadInterface.onLoadSelectorInterface(cropPath, player);
                    } else if (!UpdateEvent.versionChecker(0.00, 8.9) && item.getType() == Material.BEETROOT) {
                        cropPath = "Beetroot";
                        loadInterface.onLoadSelectorInterface(cropPath, player);
                    } else {
                        if (event.getView().getTitle().equals("CropClick GUI")) {
                            if (item.getType().name().equals("DISPENSER")) {
                                changeState(player, "Activated-Dispenser", !plugin.getConfig().getBoolean("Activated-Dispenser"));
                            } else {
                                // Three tests cover the sign item under its different names:
                                // OAK_SIGN, the legacy sign data string, and SIGN.
                                if (item.getType().name().equals("OAK_SIGN") || item.getData().toString().equalsIgnoreCase("LEGACY_SIGN_POST(0)") || item.getType().name().equals("SIGN")) {
                                    changeState(player, "Activated-Update-Message-Player", !plugin.getConfig().getBoolean("Activated-Update-Message-Player"));
                                } else {
                                    if (item.getType().name().equals("PAINTING")) {
                                        changeState(player, "Activated-Update-Message-Console", !plugin.getConfig().getBoolean("Activated-Update-Message-Console"));
                                    } else {
                                        // Exact TORCH must be tested first, since the next branch
                                        // catches every other material name containing TORCH.
                                        if (item.getType().name().equals("TORCH")) {
                                            changeState(player, "Settings.AtLeastOne", !plugin.getConfig().getBoolean("Settings.AtLeastOne"));
                                        } else if (item.getType().name().contains("TORCH")) {
                                            changeState(player, "Settings.Replant", !plugin.getConfig().getBoolean("Settings.Replant"));
                                        } else {
                                            // Builds a config key from the material name: the
                                            // first letter is kept and the rest lowercased, so
                                            // CACTUS gives Cactus and SUGAR_CANE gives Sugar_cane,
                                            // which the next tests turn into Sugarcane.
                                            cropPath = item.getType().name().substring(0, 1) + (item.getType().name().substring(1, item.getType().name().length()).toLowerCase());

                                            // equalsIgnoreCase is needed because cropPath is
                                            // already mixed case; names with no entry here pass
                                            // through as built.
                                            if (cropPath.equalsIgnoreCase("CROPS")) {
                                                cropPath = "Wheat";
                                            } else if (cropPath.equalsIgnoreCase("POTATO_ITEM")) {
                                                cropPath = "Potato";
                                            } else if (cropPath.equalsIgnoreCase("CARROT_ITEM")) {
                                                cropPath = "Carrot";
                                            } else if (cropPath.equalsIgnoreCase("NETHER_WARTS")) {
                                                cropPath = "Netherwart";
                                            } else if (cropPath.equalsIgnoreCase("SUGAR_CANE")) {
                                                cropPath = "Sugarcane";
                                            } else if (cropPath.equalsIgnoreCase("INK_SACK")) {
                                                cropPath = "Cocoa-Beans";
                                            }

                                            loadInterface.onLoadSelectorInterface(cropPath, player);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * When the resource site has a newer release, downloads its jar over the plugin's own jar and
     * reloads the plugin from it.
     */
    private void onUpdate(Player player) {
        // Any reason other than NEW_UPDATE, a failed connection included, ends here with no
        // download.
        if (!UpdateEvent.updateChecker(null, false).equals(CropVersionAPI.UpdateReason.NEW_UPDATE)) {
            player.sendMessage(CropLanguageAPI.EVENTS.NO_NEW_UPDATE.getMessage());
            return;
        }
        player.sendMessage(CropLanguageAPI.EVENTS.ON_UPDATE.getMessage());
        try {
            // The target file is the jar this plugin's class was loaded from, found through its
            // code source URI.
            File jar = new File(plugin.getClass().getProtectionDomain().getCodeSource().getLocation().toURI());
            // downloadUpdate writes to a .download file and then moves it over the jar, so a
            // failed download leaves the current jar as it was.
            CropVersionAPI.get().downloadUpdate(jar);
            // The server's reload loads and enables every plug-in again, this one from the new jar.
            Bukkit.reload();
            // Sent after the reload returns; any exception in the steps above, such as a bad URI
            // or an IO error, gives UPDATE_FAILED instead.
            player.sendMessage(CropLanguageAPI.EVENTS.UPDATE_SUCCESSFUL.getMessage());
        } catch (Exception e) {
            player.sendMessage(CropLanguageAPI.EVENTS.UPDATE_FAILED.getMessage());
        }
    }

    /**
     * numList is read by position against pathList, so it needs at least eight values in this
     * order: Wheat, Wheat-Seeds, Beetroot, Beetroot-Seeds, Potato, Carrot, Poison-Potato-Percent,
     * Netherwart.
     */
    private void changeExtraDrop(List<Integer> numList) {
        List<String> pathList = Arrays.asList("Wheat", "Wheat-Seeds" , "Beetroot", "Beetroot-Seeds" , "Potato", "Carrot" , "Poison-Potato-Percent", "Netherwart");
        int          i        = 0;

        for (String path : pathList) {
            plugin.getConfig().set("Crops-Value." + path, numList.get(i));
            i++;
        }
        // Saved once, after all eight values are set.
        plugin.saveConfig();
    }
    /**
     * Sets one config path, saves the plugin config to disk, and opens the main menu again for the
     * player through onLoadMainInterface.
     */
    private void changeState(Player player, String path, Object state) {
        plugin.getConfig().set(path, state);
        plugin.saveConfig();
        loadInterface.onLoadMainInterface(player);
    }
}

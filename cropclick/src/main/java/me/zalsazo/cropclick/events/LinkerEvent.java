/*
 * Registers, links and unregisters auto-farm blocks when players break them, storing everything in
 * the auto-farm config. Breaking a chest, supported crop, dispenser or shulker box with a stick
 * named Selector or Linker cancels the break. Selector gives the block a numbered ID under its
 * section. Linker records the block as the player's current pick under the player's name. Once a
 * player has picked a crop, a dispenser and a chest or shulker, their coordinates are copied under
 * that dispenser's Linked section and the picks are removed. Breaking a registered block with
 * anything but a stick removes its entry and clears dispenser links that point at it.
 */
package me.zalsazo.cropclick.events;

import me.zalsazo.cropclick.Main;
import me.zalsazo.cropclick.api.CropClickAPI;
import me.zalsazo.cropclick.api.CropEventAPI;
import me.zalsazo.cropclick.api.CropLanguageAPI;
import me.zalsazo.cropclick.config.AutoConfigManager;
import me.zalsazo.cropclick.utills.InfoPacket;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.ShulkerBox;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * This event is used when breaking blocks while holding an item with the display name of Selector or Linker.
 * - This event calls the APIs: CropClickAPI and CropEventAPI.
 * - This event has the Interface: Listener.
 */
public class LinkerEvent implements Listener {

    final Plugin plugin = JavaPlugin.getPlugin(Main.class);
    /**
     * Holds the ID counters such as AmountOfChests, the numbered block entries, dispenser links
     * and each player's in-progress picks; every change below is saved straight away.
     */
    final AutoConfigManager cfg = new AutoConfigManager((Main) plugin);
    final CropClickAPI cropAPI = new CropClickAPI();
    final CropEventAPI eventAPI = new CropEventAPI();

    @EventHandler
    private void onLinkerEvents(BlockBreakEvent e) {
        // Links and removals made by command since the last break are read from the file.
        cfg.reloadConfig();

        ItemStack is = e.getPlayer().getItemInHand();

        // Any held item other than a stick takes the unlink path. A stick only acts when it has
        // item meta, because its display name chooses the action.
        if(is != null && !is.getType().equals(Material.STICK)) {
            // Chests
            if(e.getBlock().getType().equals(Material.CHEST)) {
                unLinker(e, "Chest");
            }
            // Crops
            else if(eventAPI.isSupportedCrop(e.getBlock().getType())) {
                unLinker(e, "Crop");
            }
            // Dispensers
            else if(e.getBlock().getType().equals(Material.DISPENSER)) {
                unLinker(e, "Dispenser");
            }
            // Shulker box
            else if(!UpdateEvent.versionChecker(0, 10.9)) {
                if(e.getBlock().getState() instanceof ShulkerBox) {
                    unLinker(e, "Shulker");
                }
            }
        }
        else {
            if(is != null
                    && is.hasItemMeta()
                    && is.getType().equals(Material.STICK)) {

                // Compared exactly below, so a name with colour codes or extra text makes the
                // stick do nothing.
                String type = is.getItemMeta().getDisplayName();

                // The stick's display name is passed as the type, with "auto" as the third
                // argument.
                if(eventAPI.onHasPermission(e.getPlayer(), type, "auto")) {

                    // Used for selecting.
                    if(type.equals("Selector")) {
                        linkerSelector(e, type);
                    }

                    // Used for linking by selecting before.
                    if(type.equals("Linker")) {
                        linkerSelector(e, type);
                    }


                }
            }
        }

    }

    private void linkerSelector(BlockBreakEvent e, String type) {
        // Cancelling keeps the picked block in the world, even when none of the block types below
        // matches.
        e.setCancelled(true);

        // Chests
        if(e.getBlock().getType().equals(Material.CHEST)) {
            if(type.equals("Selector")) {
                selector(e, "AmountOfChests", "Chest");
            }

            if(type.equals("Linker")) {
                linker(e, "Chest");
            }
        }
        // Crops
        else if(eventAPI.isSupportedCrop(e.getBlock().getType())) {
            if(type.equals("Selector")) {
                selector(e, "AmountOfCrops", "Crop");
            }
            if(type.equals("Linker")) {
                linker(e, "Crop");
            }
        }
        // Dispensers
        else if(e.getBlock().getType().equals(Material.DISPENSER)) {
            if(type.equals("Selector")) {
                selector(e, "AmountOfDispensers", "Dispenser");
            }
            if(type.equals("Linker")) {
                linker(e, "Dispenser");
            }
        }
        // Shulker Boxes
        else if(!UpdateEvent.versionChecker(0, 10.9)) {
            if(e.getBlock().getState() instanceof ShulkerBox) {
                if(type.equals("Selector")) {
                    selector(e, "AmountOfShulkers", "Shulker");
                }
                if(type.equals("Linker")) {
                    linker(e, "Shulker");
                }
            }
        }
    }

    /**
     * Runs without cancelling the event, so the block still breaks. Nothing changes unless the
     * block is registered. The section name is the type plus "s", except for Dispenser.
     */
    private void unLinker(BlockBreakEvent e, String type) {
        String types = type + "s";
        if(type.equals("Dispenser")) {
            types = type;
        }

        if(cropAPI.existsInAutoFarm(type, e.getBlock().getLocation())) {
            e.getPlayer().sendMessage(CropLanguageAPI.EVENTS.UNLINKED.getMessage(type, cropAPI.getByLocation(type, e.getBlock().getLocation()).getID()));
            cfg.getConfig().set(types+"."+cropAPI.getByLocation(type, e.getBlock().getLocation()).getID(), null);
            // Every dispenser linked to the broken block loses its link.
            for(int n = 1; n < cfg.getConfig().getInt("AmountOfDispensers"); n++) {
                // AmountOfDispensers holds the next unused ID, so this bound covers every assigned
                // ID; with the counter at 4 the loop checks 1, 2 and 3.
                String linked = "Dispenser."+n+".Linked."+type+".";
                if(e.getBlock().getLocation().equals(new InfoPacket(n, cfg.getConfig().getDouble(linked+"X"), cfg.getConfig().getDouble(linked+"Y"),
                        cfg.getConfig().getDouble(linked+"Z"), cfg.getConfig().getString(linked+"World")).getLocation())) {
                    // A match clears the whole Linked section, so the dispenser also loses its
                    // crop partner.
                    cfg.getConfig().set("Dispenser."+n+".Linked",  null);
                }
            }
            cfg.saveConfig();
        }
    }

    /**
     * Only registered blocks can be picked. The pick is stored under "<player>.<type>" and
     * overwrites any earlier pick of that type.
     */
    private void linker(BlockBreakEvent e, String type) {
        if(cropAPI.existsInAutoFarm(type, e.getBlock().getLocation())) {

            addToSystem(e, e.getPlayer().getName()+"."+type);

            e.getPlayer().sendMessage(CropLanguageAPI.EVENTS.SELECTED.getMessage(type, cropAPI.getByLocation(type, e.getBlock().getLocation()).getID()));

            // Linking needs both a crop pick and a dispenser pick plus one container. A chest pick
            // is used ahead of a shulker pick when both exist.
            if(cfg.getConfig().get(e.getPlayer().getName()+".Crop") != null
                    && cfg.getConfig().get(e.getPlayer().getName()+".Dispenser") != null) {
                if(cfg.getConfig().get(e.getPlayer().getName()+".Chest") != null) {
                    linkingToDispenser(e, "Chest");
                }
                else if(cfg.getConfig().get(e.getPlayer().getName()+".Shulker") != null) {
                    linkingToDispenser(e, "Shulker");
                }
            }
        }
        else {
            e.getPlayer().sendMessage(CropLanguageAPI.EVENTS.USE_SELECTOR.getMessage());
        }
    }

    /**
     * amountOf names the counter holding the next unused ID. Freed IDs are filled before the
     * counter grows.
     */
    private void selector(BlockBreakEvent e, String amountOf, String type) {
        int amount = cfg.getConfig().getInt(amountOf);
        String types = type + "s";

        if(type.equals("Dispenser")) {
            types = type;
        }

        // An unset counter reads as 0, but IDs start at 1.
        if(amount == 0) {
            amount = 1;
        }

        if(!cropAPI.existsInAutoFarm(type, e.getBlock().getLocation())) {
            // With AmountOfChests at 4 and Chests.2 removed by unLinker, this returns 2 and the
            // chest reuses ID 2. With no gap it returns 0, the chest goes to Chests.4 and the
            // counter becomes 5.
            int reusedID = getReusedID(amount, types);

            if(reusedID == 0) {

                addToSystem(e, types+"."+amount);
                // The counter grows only when a fresh ID is used, not when one is reused.
                cfg.getConfig().set(amountOf, 1+amount);
                cfg.saveConfig();

                e.getPlayer().sendMessage(CropLanguageAPI.EVENTS.SELECTOR_ADDED.getMessage(type, amount));
            }
            else {
                addToSystem(e, types+"."+reusedID);

                e.getPlayer().sendMessage(CropLanguageAPI.EVENTS.SELECTOR_ADDED.getMessage(type, reusedID));
            }
        }
        else {
            // An already registered block just shows its ID.
            e.getPlayer().sendMessage(ChatColor.GRAY+type+"["+ChatColor.YELLOW+cropAPI.getByLocation(type, e.getBlock().getLocation()).getID()+ChatColor.GRAY+"]");
        }
    }

    private void linkingToDispenser(BlockBreakEvent e, String type) {
        // Coordinates stored by addToSystem come from block locations and are whole numbers, so
        // reading them with getInt loses nothing.
        Location dispenserLoc = new Location(
                Bukkit.getWorld(cfg.getConfig().getString(e.getPlayer().getName()+".Dispenser.World")),
                cfg.getConfig().getInt(e.getPlayer().getName()+".Dispenser.X"),
                cfg.getConfig().getInt(e.getPlayer().getName()+".Dispenser.Y"),
                cfg.getConfig().getInt(e.getPlayer().getName()+".Dispenser.Z")
        );
        Location containerLoc = new Location(
                Bukkit.getWorld(cfg.getConfig().getString(e.getPlayer().getName()+"."+type+".World")),
                cfg.getConfig().getInt(e.getPlayer().getName()+"."+type+".X"),
                cfg.getConfig().getInt(e.getPlayer().getName()+"."+type+".Y"),
                cfg.getConfig().getInt(e.getPlayer().getName()+"."+type+".Z")
        );
        Location cropLoc = new Location(
                Bukkit.getWorld(cfg.getConfig().getString(e.getPlayer().getName()+".Crop.World")),
                cfg.getConfig().getInt(e.getPlayer().getName()+".Crop.X"),
                cfg.getConfig().getInt(e.getPlayer().getName()+".Crop.Y"),
                cfg.getConfig().getInt(e.getPlayer().getName()+".Crop.Z")
        );

        // The checks run in order: dispenser, then container, then crop. A failed check clears
        // only that pick and sends no message, so the player must pick that block again.
        if(!dispenserLoc.getBlock().getType().equals(Material.DISPENSER)) {
            cfg.getConfig().set(e.getPlayer().getName()+".Dispenser", null);
            cfg.saveConfig();
        }
        else if(type.equals("Chest") &&
                !containerLoc.getBlock().getType().name().equals("CHEST")) {
            // Only the exact CHEST type passes, so any other block in that spot clears the chest
            // pick.
            cfg.getConfig().set(e.getPlayer().getName()+".Chest", null);
            cfg.saveConfig();
        }
        else if(type.equals("Shulker")
                && (!containerLoc.getBlock().getType().name().equals("SHULKER")
                && (!containerLoc.getBlock().getType().name().contains("SHULKER")))) {
            // Reached when the container's type name does not contain SHULKER; every type name
            // that contains it passes.
            cfg.getConfig().set(e.getPlayer().getName()+".Shulker", null);
            cfg.saveConfig();
        }
        else if(!eventAPI.isSupportedCrop(cropLoc.getBlock().getType())) {
            cfg.getConfig().set(e.getPlayer().getName()+".Crop", null);
            cfg.saveConfig();
        }
        else {

            // Looks up the dispenser's numbered ID from its stored location.
            int dID = cropAPI.getByLocation("Dispenser", dispenserLoc).getID();

            // Clearing before writing replaces any previous link instead of merging with it. A
            // dispenser moved from a chest to a shulker therefore does not keep its old Chest
            // entry.
            cfg.getConfig().set("Dispenser."+dID+".Linked", null);
            cfg.saveConfig();

            cfg.getConfig().set("Dispenser."+dID+".Linked."+type+".X", containerLoc.getX());
            cfg.getConfig().set("Dispenser."+dID+".Linked."+type+".Y", containerLoc.getY());
            cfg.getConfig().set("Dispenser."+dID+".Linked."+type+".Z", containerLoc.getZ());
            cfg.getConfig().set("Dispenser."+dID+".Linked."+type+".World", containerLoc.getWorld().getName());

            cfg.getConfig().set("Dispenser."+dID+".Linked.Crop.X", cropLoc.getX());
            cfg.getConfig().set("Dispenser."+dID+".Linked.Crop.Y", cropLoc.getY());
            cfg.getConfig().set("Dispenser."+dID+".Linked.Crop.Z", cropLoc.getZ());
            cfg.getConfig().set("Dispenser."+dID+".Linked.Crop.World", cropLoc.getWorld().getName());
            cfg.saveConfig();

            // Removes all of the player's picks, so the next link starts from nothing.
            cfg.getConfig().set(e.getPlayer().getName(), null);
            cfg.saveConfig();

            e.getPlayer().sendMessage(CropLanguageAPI.COMMANDS.LINKED_DISPENSER.getMessage());

            cfg.reloadConfig();
        }

    }

    /**
     * Writes the broken block's coordinates and world name under path. It serves both numbered
     * registry entries and per-player picks.
     */
    private void addToSystem(BlockBreakEvent e, String path) {
        cfg.getConfig().set(path+".X", e.getBlock().getLocation().getX());
        cfg.getConfig().set(path+".Y", e.getBlock().getLocation().getY());
        cfg.getConfig().set(path+".Z", e.getBlock().getLocation().getZ());
        cfg.getConfig().set(path+".World", e.getBlock().getLocation().getWorld().getName());
        cfg.saveConfig();
    }

    /**
     * Reloads both configs so that entries removed since the last read count as gaps. Returns the
     * lowest ID below max whose section or X, Y or Z key is missing.
     */
    private int getReusedID(int max, String type) {
        cropAPI.reloadConfigs();
        cfg.reloadConfig();

        for(int n = 0; n < max; n++) {
            // ID 0 is never a candidate, because IDs start at 1 and 0 is the "no gap" result.
            if(n != 0) {
                if(cfg.getConfig().get(type+"."+n) == null
                        || cfg.getConfig().get(type+"."+n+".X") == null
                        || cfg.getConfig().get(type+"."+n+".Y") == null
                        || cfg.getConfig().get(type+"."+n+".Z") == null)
                    return n;
            }
        }
        // No gap was found, so selector assigns a new ID from the counter.
        return 0;
    }

}

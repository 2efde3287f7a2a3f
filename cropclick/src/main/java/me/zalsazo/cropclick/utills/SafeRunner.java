/*
 * Brings saved plugin data up to the current layout each time onRun is called. It fills a default
 * "world" name into stored dispenser, chest, shulker and crop entries and into dispenser link
 * entries that lack one, then moves toggle lists kept as usernames in the main config into the
 * toggle config as UUIDs. Last, every known offline player who is on neither toggle list is put
 * into Enabled. Each step reads and saves its own config, so the steps share only the config
 * managers.
 */
package me.zalsazo.cropclick.utills;

import java.util.ArrayList;
import java.util.List;

import me.zalsazo.cropclick.Main;
import me.zalsazo.cropclick.api.CropClickAPI;
import me.zalsazo.cropclick.config.AutoConfigManager;
import me.zalsazo.cropclick.config.ToggleConfigManager;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.java.JavaPlugin;

// The SafeRunner Class is used for:
// -> Adding in missing world names where they prev didn't exist.
// -> Changing all Toggle files.
public class SafeRunner {

    final Plugin plugin = JavaPlugin.getPlugin(Main.class);
    final AutoConfigManager autoConfig = new AutoConfigManager((Main) plugin);
    final ToggleConfigManager toggleConfig = new ToggleConfigManager((Main) plugin);

    public void onRun() {
        normalRun("AmountOfDispensers", "Dispenser");
        normalRun("AmountOfChests", "Chest");
        normalRun("AmountOfShulkers", "Shulker");
        normalRun("AmountOfCrops", "Crop");
        linkedRun("Chest");
        linkedRun("Shulker");
        linkedRun("Crop");
        // toggleRun must come before onFixBuggedInstances: otherwise a player disabled under the
        // old username lists would first be added to Enabled, and toggleRun would then skip them
        // because their UUID is already there.
        toggleRun();
        onFixBuggedInstances();
    }

    // Fixes players with possible buggy values.
    public void onFixBuggedInstances() {
        List<String> enabled = toggleConfig.getConfig().getStringList("Enabled");
        List<String> disabled = toggleConfig.getConfig().getStringList("Disabled");

        ArrayList<String> changedEnabled = new ArrayList<>(enabled);

        // Get all offline players
        for (OfflinePlayer offlinePlayer : Bukkit.getOfflinePlayers()) {
            // A UUID already on either list keeps its choice; only players with no entry default
            // to enabled, and the list is written back even when nothing was added.
            if (enabled.contains(offlinePlayer.getUniqueId().toString())) {
                continue;
            }
            if (disabled.contains(offlinePlayer.getUniqueId().toString())) {
                continue;
            }
            changedEnabled.add(offlinePlayer.getUniqueId().toString());
        }

        toggleConfig.getConfig().set("Enabled", changedEnabled);
        toggleConfig.saveConfig();
    }

    // Changes the Toggle list from usernames to UUIDs
    private void toggleRun() {
        // Reloaded first so the new lists start from what is on disk.
        toggleConfig.reloadConfig();
        List<String> oldEnabled = plugin.getConfig().getStringList("Settings.Toggle.Enabled");
        List<String> oldDisabled = plugin.getConfig().getStringList("Settings.Toggle.Disabled");
        List<String> newEnabled = toggleConfig.getConfig().getStringList("Enabled");
        List<String> newDisabled = toggleConfig.getConfig().getStringList("Disabled");
        ArrayList<String> changedEnabled = new ArrayList<>(newEnabled);
        ArrayList<String> changedDisabled = new ArrayList<>(newDisabled);

        // Move the old usernames into the ToggleConfig as UUIDs
        oldEnabled.forEach(o -> {
            // Each old username is resolved to a UUID through Bukkit.getOfflinePlayer, and one
            // already in either new list stays where it is. Enabled names run first, so a name in
            // both old lists ends up only in Enabled.
            if (!changedEnabled.contains(Bukkit.getOfflinePlayer(o).getUniqueId().toString())) {
                if (!changedDisabled.contains(Bukkit.getOfflinePlayer(o).getUniqueId().toString())) {
                    changedEnabled.add(Bukkit.getOfflinePlayer(o).getUniqueId().toString());
                }
            }
        });
        oldDisabled.forEach(o -> {
            if (!changedDisabled.contains(Bukkit.getOfflinePlayer(o).getUniqueId().toString())) {
                if (!changedEnabled.contains(Bukkit.getOfflinePlayer(o).getUniqueId().toString())) {
                    changedDisabled.add(Bukkit.getOfflinePlayer(o).getUniqueId().toString());
                }
            }
        });

        toggleConfig.getConfig().set("Enabled", changedEnabled);
        toggleConfig.getConfig().set("Disabled", changedDisabled);
        toggleConfig.saveConfig();

        // Remove old data from the MainConfig
        plugin.getConfig().set("Settings.Toggle", null);
        plugin.saveConfig();
    }

    // Adds the missing world name to all saved instances of the given type
    private void normalRun(String amount, String run) {
        // Storage folder is the plural of the type, so "Chest" gives "Chests", except dispensers,
        // which are stored under "Dispenser".
        String runFolder = run + "s";
        if (run.equals("Dispenser")) {
            runFolder = run;
        }

        for (int i = 1; i < autoConfig.getConfig().getInt(amount); i++) {
            InfoPacket info = new CropClickAPI().getByID(run, i);
            // An entry whose world is null gets "world" written under its folder, id and World
            // key.
            if (info.getWorld() == null) {
                autoConfig.getConfig().set(runFolder + "." + info.getID() + ".World", "world");
            }
        }

        autoConfig.saveConfig();
    }

    // Updates all the linked configs
    private void linkedRun(String run) {

        for (int i = 1; i < autoConfig.getConfig().getInt("AmountOfDispensers"); i++) {
            InfoPacket info = new CropClickAPI().getByID("Dispenser", i);
            InfoPacket subInfo = new CropClickAPI().getInfoOfLinked(run, info.getLocation());

            // Only a link that resolved, has no world and has a stored X coordinate gets the
            // default world, so dispensers without a link of this type stay untouched.
            if (subInfo != null) {
                if (subInfo.getWorld() == null) {
                    if (autoConfig.getConfig().get("Dispenser." + info.getID() + ".Linked." + run + ".X") != null) {
                        autoConfig.getConfig().set("Dispenser." + info.getID() + ".Linked." + run + ".World", "world");
                        autoConfig.saveConfig();
                    }
                }
            }
        }
        autoConfig.saveConfig();
    }
}

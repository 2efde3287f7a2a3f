/*
 * Gives other code read and write access to the plugin's main config and its auto-farm config, and
 * reports which third-party plugins are both installed and switched on in the main config. Each
 * config query and lookup first calls reloadConfigs, so it re-reads the toggle, auto-farm and main
 * configs before answering, and it is skipped when the plugin reference is null. Auto-farm entries
 * are numbered sections holding X, Y, Z and World, counted by an AmountOf<type>s key, and the
 * lookups walk those indices from 1 to build InfoPacket results. It also runs an update check
 * through CropVersionAPI.
 */
package me.zalsazo.cropclick.api;

import java.util.concurrent.ExecutionException;

import me.zalsazo.cropclick.Main;
import me.zalsazo.cropclick.config.AutoConfigManager;
import me.zalsazo.cropclick.config.ToggleConfigManager;
import me.zalsazo.cropclick.events.UpdateEvent;
import me.zalsazo.cropclick.utills.InfoPacket;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.java.JavaPlugin;

public class CropClickAPI {

    /**
     * The plugin is fetched when each CropClickAPI is constructed, and both managers are built on
     * it, so every new CropClickAPI creates its own AutoConfigManager and ToggleConfigManager.
     */
    final Plugin plugin = JavaPlugin.getPlugin(Main.class);
    final AutoConfigManager configManager = new AutoConfigManager((Main) plugin);
    final ToggleConfigManager toggleManager = new ToggleConfigManager((Main) plugin);

    /**
     * Each addon check needs the named plugin to be loaded by the server and its Settings.Addons
     * switch to be true; a missing plugin short-circuits before the config is read.
     */
    public boolean mcMMOActive() {
        return Bukkit.getPluginManager().getPlugin("mcMMO") != null && plugin.getConfig().getBoolean("Settings.Addons.mcMMO");
    }

    public boolean jobsRebornActive() {
        return Bukkit.getPluginManager().getPlugin("Jobs") != null && plugin.getConfig().getBoolean("Settings.Addons.JobsReborn");
    }

    public boolean residenceActive() {
        return Bukkit.getPluginManager().getPlugin("Residence") != null && plugin.getConfig().getBoolean("Settings.Addons.Residence");
    }

    public boolean worldGuardActive() {
        // WorldGuard also requires UpdateEvent.versionChecker(0, 12.9) to return false, and
        // worldEditActive applies the same gate.
        return !UpdateEvent.versionChecker(0, 12.9)
                && Bukkit.getPluginManager().getPlugin("WorldGuard") != null && plugin.getConfig().getBoolean("Settings.Addons.WorldGuard");
    }

    public boolean worldEditActive() {
        return !UpdateEvent.versionChecker(0, 12.9)
                && Bukkit.getPluginManager().getPlugin("WorldEdit") != null && plugin.getConfig().getBoolean("Settings.Addons.WorldGuard");
    }

    public boolean townyActive() {
        return Bukkit.getPluginManager().getPlugin("Towny") != null && plugin.getConfig().getBoolean("Settings.Addons.Towny");
    }

    public boolean working() {
        return plugin != null;
    }

    /**
     * Reloads in a fixed order: toggle config, then auto-farm config, then main config. Nothing
     * happens when the plugin reference is null.
     */
    public void reloadConfigs() {
        if (working()) {
            toggleManager.reloadConfig();
            configManager.reloadConfig();
            plugin.reloadConfig();
        }
    }

    public void reloadAndSaveConfigs() {
        if (working()) {
            toggleManager.reloadConfig();
            toggleManager.saveConfig();
            configManager.reloadConfig();
            configManager.saveConfig();
            plugin.reloadConfig();
            plugin.saveConfig();
        }
    }

    /**
     * The toggle config is re-read from disk before it is saved, so unsaved in-memory toggle
     * changes are dropped. saveDefaultConfig on the main plugin writes the bundled default only
     * when no config file exists yet.
     */
    public void saveConfigs() {
        if (working()) {
            toggleManager.reloadConfig();
            toggleManager.saveConfig();
            configManager.saveConfig();
            configManager.saveDefaultConfig();
            plugin.saveConfig();
            plugin.saveDefaultConfig();
        }
    }

    public Object getConfig(String path) {
        // Because the config is reloaded first, the value comes from the file on disk, and a
        // change made through getConfig().set but never saved is lost.
        reloadConfigs();
        if (working()) {
            return plugin.getConfig().get(path);
        }
        return null;
    }

    public boolean changeConfig(String path, Object value) {
        reloadConfigs();
        if (!working()) {
            return false;
        }
        // Setting a null value removes the key, as in any Bukkit ConfigurationSection. The config
        // is then written back, and true is returned.
        plugin.getConfig().set(path, value);
        plugin.saveConfig();
        return true;
    }

    public Object getAutoFarmConfig(String path) {
        reloadConfigs();
        if (!working()) {
            return false;
        }
        return configManager.getConfig().get(path);
    }

    public boolean existsInAutoFarm(String type, Location loc) {
        reloadConfigs();
        if (!working()) {
            return false;
        }
        // The section name is the type plus s, except that Dispenser entries live under the
        // singular Dispenser section while the count key stays plural. Type "Dispenser" reads
        // AmountOfDispensers and Dispenser.1.X; any other type T reads AmountOfTs and Ts.1.X.
        int amountOf = configManager.getConfig().getInt("AmountOf" + type + "s");
        String setType = type + "s";
        if (type.equals("Dispenser")) setType = type;
        // Indices run from 1 up to amountOf - 1. With a count of 3 only entries 1 and 2 are
        // compared, and a count of 0 or 1 returns false without reading any entry.
        for (int i = 1; i < amountOf; i++) {
            // Coordinates are read here as whole numbers and widened to double.
            double x = configManager.getConfig().getInt(setType + "." + i + ".X");
            double y = configManager.getConfig().getInt(setType + "." + i + ".Y");
            double z = configManager.getConfig().getInt(setType + "." + i + ".Z");
            String world = configManager.getConfig().getString(setType + "." + i + ".World");

            // Entries without a World are skipped. Location.equals also compares yaw and pitch, so
            // a passed location with any rotation never matches these zero-rotation locations.
            if (world != null) {
                Location newLoc = new Location(Bukkit.getWorld(world), x, y, z);
                if (newLoc.equals(loc)) return true;
            }
        }
        return false;
    }

    public InfoPacket getByID(String type, int id) {
        reloadConfigs();
        if (!working()) {
            return null;
        }
        int amountOf = configManager.getConfig().getInt("AmountOf" + type + "s");
        String setType = type + "s";
        if (type.equals("Dispenser")) setType = type;
        // The loop only bounds id: a match needs 1 <= id < amountOf. For example, id 4 with a
        // count of 4 yields null, as does any id of 0 or below. Coordinates here are read as
        // doubles.
        for (int i = 1; i < amountOf; i++) {
            if (i == id) {
                double x = configManager.getConfig().getDouble(setType + "." + i + ".X");
                double y = configManager.getConfig().getDouble(setType + "." + i + ".Y");
                double z = configManager.getConfig().getDouble(setType + "." + i + ".Z");
                String world = configManager.getConfig().getString(setType + "." + i + ".World");
                return new InfoPacket(id, x, y, z, world);
            }
        }
        return null;
    }

    public InfoPacket getByLocation(String type, Location loc) {
        reloadConfigs();
        if (!working()) {
            return null;
        }
        int amountOf = configManager.getConfig().getInt("AmountOf" + type + "s");
        String setType = type + "s";
        if (type.equals("Dispenser")) setType = type;
        // Unlike existsInAutoFarm, entries with no World are still built into packets and compared
        // through InfoPacket.getLocation. The first equal entry is returned, carrying its index as
        // id.
        for (int i = 1; i < amountOf; i++) {
            double x = configManager.getConfig().getDouble(setType + "." + i + ".X");
            double y = configManager.getConfig().getDouble(setType + "." + i + ".Y");
            double z = configManager.getConfig().getDouble(setType + "." + i + ".Z");
            String world = configManager.getConfig().getString(setType + "." + i + ".World");

            InfoPacket detail = new InfoPacket(i, x, y, z, world);
            if (loc.equals(detail.getLocation()))
                return detail;
        }
        return null;
    }

    public InfoPacket getInfoOfLinked(String type, Location locOfDispenser) {
        reloadConfigs();
        if (!working()) {
            return null;
        }

        // Only the Dispenser section is searched. The type argument selects which Linked.<type>
        // subsection of the matching dispenser is returned, flagged true and carrying the
        // dispenser's index.
        int amountOf = configManager.getConfig().getInt("AmountOfDispensers");
        for (int n = 1; n < amountOf; n++) {
            int x = configManager.getConfig().getInt("Dispenser." + n + ".X");
            int y = configManager.getConfig().getInt("Dispenser." + n + ".Y");
            int z = configManager.getConfig().getInt("Dispenser." + n + ".Z");
            String world = configManager.getConfig().getString("Dispenser." + n + ".World");

            if (world != null) {
                Location first = new Location(Bukkit.getWorld(world), x, y, z);
                if (first.equals(locOfDispenser)) {
                    int xC = configManager.getConfig().getInt("Dispenser." + n + ".Linked." + type + ".X");
                    int yC = configManager.getConfig().getInt("Dispenser." + n + ".Linked." + type + ".Y");
                    int zC = configManager.getConfig().getInt("Dispenser." + n + ".Linked." + type + ".Z");
                    String worldC = configManager.getConfig().getString("Dispenser." + n + ".Linked." + type + ".World");
                    return new InfoPacket(n, xC, yC, zC, worldC, true);
                }
            }
        }
        // When no dispenser matches, the result is flagged false with id 0 and zero coordinates,
        // so the two cases are told apart by the flag rather than by a null result.
        return new InfoPacket(0, 0, 0, 0, "Gotham", false);
    }

    public CropVersionAPI.UpdateResult getLatestVersion() {
        // CropVersionAPI is initialised on every call, and get() blocks the calling thread until
        // the update check finishes.
        CropVersionAPI.init(JavaPlugin.getPlugin(Main.class), 69480, CropVersionAPI.VERSION_SCHEME_DECIMAL);

        try {
            return CropVersionAPI.get().requestUpdateCheck().get();
        } catch (InterruptedException | ExecutionException e) {
            assert CropVersionAPI.get().getLastResult() != null;
            return CropVersionAPI.get().getLastResult().getCouldNotConnect();
        }
    }
}
